package com.zalnoren.mbs.services.prefs;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Listener about changes to a preferences node (user or system)
*/

@ConsumerType
public interface PreferencesNodeListener {

	/**
	 * Indicates that a change occurred in a node.
	 * @param event the event providing details about the change.
	 */
	void nodeChanged(PreferencesNodeEvent event);
}
