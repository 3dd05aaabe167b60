/*
 * Immutable snapshot of a connection in progress, keyed by id and the time it entered this state,
 * without a protocol.
 */
package app.connection;

public final class ConnectingState extends ConnectionState {
    public final long updatedAt;
    public final int connectionId;

    public ConnectingState(int connectionId, long updatedAt) {
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
    }

    @Override
    public long getUpdatedAt() { return this.updatedAt; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConnectingState)) return false;
        ConnectingState state = (ConnectingState) other;
        if (this.connectionId != state.connectionId) return false;
        return this.updatedAt == state.updatedAt;
    }

    @Override
    public int hashCode() {
        // The hash is 31*id plus the timestamp hash, so id 1 and updatedAt 1 give 32;
        // Long.hashCode XORs the high and low 32 bits, keeping millisecond times within int range.
        int result = Integer.hashCode(this.connectionId);
        result = result * 31;
        result = result + Long.hashCode(this.updatedAt);
        return result;
    }

    @Override
    public String toString() {
        return "Connecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
