package com.zalnoren.mbs.services.prefs;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.service.prefs.Preferences;

/**
 * Event describing a change happened to a preferences node.
*/
@ConsumerType
public interface PreferencesNodeEvent {

	/**
	 * Get the node on which the event happened
	 * @return the preferences node
	 */
	Preferences getNode();

	/**
	 * Get new value for the node or null if doesn't apply
	 * @return the new value or null
	 */
	Object getNewValue();

	/**
	 * Get the old value before the change for the node or null if doesn't apply
	 * @return the old value or null
	 */
	Object getOldValue();

	/**
	 * Get the key for which the event happened.
	 * @return the key for which the event happened,
	 * or {@code null} if the event happened on the node.
	 */
	String getKey();
}
