/*
 * Stand-in for the CLDC Generic Connection Framework type javax.microedition.io.Connection,
 * which no approved artifact on Maven Central serves. Only the member a connection has is declared.
 */
package javax.microedition.io;

import java.io.IOException;

/** The most basic connection: one that can be closed. */
public interface Connection {
    /** Closes the connection. */
    void close() throws IOException;
}
