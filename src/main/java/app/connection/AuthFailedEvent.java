/*
 * Immutable event reporting a failed authentication for one connection, carrying its id, timestamp
 * and protocol and passing the flag 1024 to the ConnectionEvent base. Equality and hashing cover
 * all three fields, so two reports with the same id, time and protocol instance are
 * interchangeable as map keys.
 */
package app.connection;

public final class AuthFailedEvent extends ConnectionEvent {
    public final int connectionId;
    public final long updatedAt;
    public final Protocol protocol;

    public AuthFailedEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(1024);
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
        if (!(other instanceof AuthFailedEvent)) return false;
        AuthFailedEvent event = (AuthFailedEvent) other;
        if (this.connectionId != event.connectionId) return false;
        if (this.updatedAt != event.updatedAt) return false;
        // The protocol is compared by reference, which agrees with hashCode because the same
        // instance gives the same protocol hash.
        return this.protocol == event.protocol;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.connectionId);
        // Example: connectionId 2, updatedAt 5 and a null protocol give (2*31+5)*31+0 = 2077.
        int result1 = (result * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return result1 + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override
    public String toString() {
        return "AuthFailed(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
