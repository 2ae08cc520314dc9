package org.welnetra.services.io;

import org.osgi.annotation.versioning.ProviderType;

/**
 * <p><code>ConnectionNotifier</code> specifies management methods for
 * notifying when connections are created/closed to/from the implementing
 * services.</p>
 */
@ProviderType
public interface ConnectionNotifier {

    /**
     * Adds connection listener for this connection.
     *
     * @param l The connection listener to be added.
     */
    public void addConnectionListener(ConnectionListener l);

    /**
     * Removes connection listener for this connection.
     *
     * @param l The connection listener to be removed.
     */
    public void removeConnectionListener(ConnectionListener l);
}
