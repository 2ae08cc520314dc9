package com.zalnoren.mbs.services.prefs;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Listener about the addition of a client bundle tree or a user preferences tree
 * to the PreferencesProvider.
 */
@ConsumerType
public interface PreferencesListener {
	/**
	 * Indicates that a system preferences tree has been added.
	 * @param bundleid the bundleid to which the tree relates
	 */
	public void systemPreferencesAdded(long bundleid);

	/**
	 * Indicates that a user preferences tree has been added
	 * @param bundleid the bundleid to which the tree relates
	 * @param user the associated user
	 */
	public void userPreferencesAdded(long bundleid, String user);
}
