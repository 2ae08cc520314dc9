package org.welnetra.services.io;

import java.util.EventListener;

import javax.microedition.io.Connection;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * <p><code>ConnectionListener</code> notification interface.</p>
 */
@ConsumerType
public interface ConnectionListener extends EventListener {
    /** A connection is being created. */
    public static final int CONNECTION_CREATED = 0;
    /** A connection is being closed. */
    public static final int CONNECTION_CLOSED = 1;

    /**
     * Notification that a connection event has taken place.
     *
     * @param name The name of connection.
     * @param operation The operation being done on connection.
     * @param conn The connection involved in the operation.
     */
    public void notify(String name, int operation, Connection conn);

};
