/*
 * Immutable event reporting that a connection went down, carrying id, timestamp and protocol. It
 * passes flag 1 to the base, the same value ChangeServerDisconnectedEvent uses, so the flag alone
 * does not tell the two apart.
 */
package app.connection;

public final class DisconnectedEvent extends ConnectionEvent {
    public final long updatedAt;
    public final Protocol protocol;
    public final int connectionId;

    /**
     * Builds an event with id 0 stamped with the current clock time, for when no specific
     * connection id is supplied.
     */
    public DisconnectedEvent(Protocol protocol) {
        this(0, System.currentTimeMillis(), protocol);
    }

    public DisconnectedEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(1);
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
        this.protocol = protocol;
    }

    @Override
    public int getConnectionId() { return this.connectionId; }

    @Override
    public Protocol getProtocol() { return this.protocol; }

    @Override
    public long getUpdatedAt() { return this.updatedAt; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DisconnectedEvent)) return false;
        DisconnectedEvent event = (DisconnectedEvent) other;
        if (this.connectionId != event.connectionId) return false;
        if (this.updatedAt != event.updatedAt) return false;
        return this.protocol == event.protocol;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.connectionId);
        // Example: id 4, updatedAt 0 and a null protocol give (4*31+0)*31 = 3844.
        int result1 = (result * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return result1 + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override
    public String toString() {
        return "Disconnected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
