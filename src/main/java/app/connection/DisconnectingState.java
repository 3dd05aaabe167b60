/*
 * Immutable snapshot of a connection being closed, identified by id and the time closing began; it
 * holds no protocol.
 */
package app.connection;

public final class DisconnectingState extends ConnectionState {
    public final long updatedAt;
    public final int connectionId;

    public DisconnectingState(int connectionId, long updatedAt) {
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
    }

    @Override
    public long getUpdatedAt() { return this.updatedAt; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DisconnectingState)) return false;
        DisconnectingState que = (DisconnectingState) obj;
        if (this.connectionId != que.connectionId) return false;
        return this.updatedAt == que.updatedAt;
    }

    @Override
    public int hashCode() {
        // Example: id 5 and updatedAt 3 give 5*31+3 = 158; equality needs both id and time to
        // match, so the same connection at a later time is a different state.
        int result = Integer.hashCode(this.connectionId);
        result = result * 31;
        return result + Long.hashCode(this.updatedAt);
    }

    @Override
    public String toString() {
        return "Disconnecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
