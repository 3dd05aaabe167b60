/*
 * Base type for connection states; every state reports the time it took effect.
 */
package app.connection;

public abstract class ConnectionState {
    public abstract long getUpdatedAt();
}
