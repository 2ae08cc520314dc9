package com.zalnoren.mbs.services.prefs;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.prefs.Preferences;

/**
 * Service allowing access to the system and the user preferences trees of currently
 * registered client bundles. More details are available about @see PreferencesProvider.
 * This service is available on the standalone 'backend' of the service gateway.
 *
 *
 * In order to use the access methods that this service provides, the caller should
 * at least have permission to access the preferences
 *
 * additional java.io.FilePermission needs to be provided in order to access the
 * persistent files that the PreferencesProvider accesses
 */
@ProviderType
public interface PreferencesAccess {

	/**
	 * Returns the system preferences node for the specified bundle.
	 * @param bundleid the id of the bundle for which the node should be returned
	 * @return the Preferences node or null
	 * @throws java.lang.IllegalArgumentException if the specified id does not
	 * identify registered client bundle
	 * @throws java.security.AccessControlException if the client does not have permission
	 * to access the preferences
	 */
	public Preferences getSystemPreferences(long bundleid);

	/**
	 * Returns the user preferences node for the specified bundle and user
	 * @param bundleid the id of the bundle for which the node should be returned
	 * @param user the user identifing the user preferencte.
	 * @return the Preferences node or null
	 * @throws java.lang.IllegalArgumentException if the specified id does not
	 * identify registered client bundle
	 * @throws java.security.AccessControlException if the client does not have permission
	 * to access the preferences
	 */
	public Preferences getUserPreferences(long bundleid, String user);

	/**
	 * Returns the users for which there is  user preferences node for the specified bundle
	 * @param bundleid the id of the bundle
	 * @return an array containing the users or null
	 * @throws java.lang.IllegalArgumentException if the specified id does not
	 * identify registered client bundle
	 * @throws java.security.AccessControlException if the client does not have permission
	 * to access the preferences
	 */
	public String[] getUsers(long bundleid);

	/**
	 * Returns the ids of the client bundles for which the PreferencesProvider has a tree.
	 * @return array of bundle ids that have trees associated.
	 * @throws java.security.AccessControlException if the client does not have permission
	 * to access the preferences
	 */
	public long[] getClientBundles();

	/**
	 * Adds a listener that is notified about changes to the specified node.
	 * @param root the node to listen to
	 * @param listener the listener
	 * @throws java.security.AccessControlException if the client does not have permission
	 * to access the preferences
	 */
	public void addPreferencesNodeListener(org.osgi.service.prefs.Preferences root, PreferencesNodeListener listener);

	/**
	 * Remove an appropriate listener for the specified node
	 * @param root the root associated with that listener
	 * @param listener the listener to be removed
	 */
	public void removePreferencesNodeListener(org.osgi.service.prefs.Preferences root, PreferencesNodeListener listener);
}
