/*
 * Common base of connection events: each subclass fixes an int flag at construction and exposes
 * its id, protocol and timestamp.
 */
package app.connection;

public abstract class ConnectionEvent {
    public final int stateFlag;

    public ConnectionEvent(int stateFlag) {
        this.stateFlag = stateFlag;
    }

    public abstract int getConnectionId();
    public abstract Protocol getProtocol();
    public abstract long getUpdatedAt();
}
