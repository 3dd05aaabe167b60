/*
 * Disconnection event raised for a server change; it has no connection of its own, so
 * getConnectionId reports 0, and it passes flag 1, the same value DisconnectedEvent uses. The
 * timestamp comes from the system clock at construction.
 */
package app.connection;

public final class ChangeServerDisconnectedEvent extends ConnectionEvent {
    public final long updatedAt;
    public final Protocol protocol;

    public ChangeServerDisconnectedEvent(Protocol protocol) {
        super(1);
        // Because the time is read here, two events built in different milliseconds are unequal
        // even with the same protocol.
        this.updatedAt = System.currentTimeMillis();
        this.protocol = protocol;
    }

    @Override
    public int getConnectionId() { return 0; }

    @Override
    public Protocol getProtocol() { return this.protocol; }

    @Override
    public long getUpdatedAt() { return this.updatedAt; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChangeServerDisconnectedEvent)) return false;
        ChangeServerDisconnectedEvent event = (ChangeServerDisconnectedEvent) other;
        if (this.updatedAt != event.updatedAt) return false;
        return this.protocol == event.protocol;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(0) is 0, so the hash reduces to Long.hashCode(updatedAt)*31 plus the
        // protocol hash.
        int result = Integer.hashCode(0);
        int result1 = (result * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return result1 + (protocol != null ? protocol.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChangeServerDisconnected(connectionId=0, updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
