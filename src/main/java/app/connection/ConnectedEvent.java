/*
 * Immutable event reporting that a connection came up, holding its id, timestamp and protocol and
 * passing flag 4 to the base. equals and hashCode cover all three fields.
 */
package app.connection;

public final class ConnectedEvent extends ConnectionEvent {
    public final long updatedAt;
    public final Protocol protocol;
    public final int connectionId;

    public ConnectedEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(4);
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
        if (!(other instanceof ConnectedEvent)) return false;
        ConnectedEvent event = (ConnectedEvent) other;
        if (this.connectionId != event.connectionId) return false;
        if (this.updatedAt != event.updatedAt) return false;
        // The protocol is compared by reference, consistent with hashCode using that same
        // instance's hash.
        return this.protocol == event.protocol;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.connectionId);
        // Example: connectionId 1, updatedAt 10 and a null protocol give (1*31+10)*31 = 1271; a
        // non-null protocol adds its own hash.
        int result1 = (result * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return result1 + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override
    public String toString() {
        return "Connected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
