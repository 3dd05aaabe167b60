/*
 * Immutable event reporting that a connection is being torn down, carrying id, timestamp and
 * protocol and passing flag 512 to the base; unlike ConnectingEvent and DisconnectedEvent it has
 * no shortcut constructor, so callers supply every value.
 */
package app.connection;

public final class DisconnectingEvent extends ConnectionEvent {
    public final long updatedAt;
    public final Protocol protocol;
    public final int connectionId;

    public DisconnectingEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(512);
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
        if (!(other instanceof DisconnectingEvent)) return false;
        DisconnectingEvent event = (DisconnectingEvent) other;
        if (this.connectionId != event.connectionId) return false;
        if (this.updatedAt != event.updatedAt) return false;
        // Protocol equality is by reference, consistent with hashCode using that same instance's
        // hash.
        return this.protocol == event.protocol;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.connectionId);
        // Example: id 1, updatedAt 1 and a null protocol give (1*31+1)*31 = 992.
        int result1 = (result * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return result1 + (protocol != null ? protocol.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Disconnecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
