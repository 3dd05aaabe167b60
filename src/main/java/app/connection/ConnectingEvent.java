/*
 * Immutable event reporting that a connection attempt has started, carrying id, timestamp and
 * protocol and passing flag 2 to the base. It can be built from explicit values or from a protocol
 * alone.
 */
package app.connection;

public final class ConnectingEvent extends ConnectionEvent {
    public final long updatedAt;
    public final Protocol protocol;
    public final int connectionId;

    /**
     * Shortcut for an attempt with no id yet: uses id 0 and the current clock time, so two such
     * events are equal only when made in the same millisecond with the same protocol instance.
     */
    public ConnectingEvent(Protocol protocol) {
        this(0, System.currentTimeMillis(), protocol);
    }

    public ConnectingEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(2);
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
        if (!(other instanceof ConnectingEvent)) return false;
        ConnectingEvent event = (ConnectingEvent) other;
        if (this.connectionId != event.connectionId) return false;
        if (this.updatedAt != event.updatedAt) return false;
        return this.protocol == event.protocol;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.connectionId);
        // Example: id 0, updatedAt 2 and a null protocol give (0*31+2)*31 = 62.
        int result1 = (result * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return result1 + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override
    public String toString() {
        return "Connecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
