/*
 * Immutable snapshot of a closed connection, keyed by id and the time it closed; equality and
 * hashing use just those two fields.
 */
package app.connection;

public final class DisconnectedState extends ConnectionState {
    public final long updatedAt;
    public final int connectionId;

    public DisconnectedState(int connectionId, long updatedAt) {
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
    }

    @Override
    public long getUpdatedAt() { return this.updatedAt; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DisconnectedState)) return false;
        DisconnectedState that = (DisconnectedState) obj;
        if (this.connectionId != that.connectionId) return false;
        return this.updatedAt == that.updatedAt;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and updatedAt 9 give 2*31+9 = 71; Long.hashCode XORs the two halves of the
        // timestamp, so large millisecond values stay within int range.
        int result = Integer.hashCode(this.connectionId);
        result = result * 31;
        return result + Long.hashCode(this.updatedAt);
    }

    @Override
    public String toString() {
        return "Disconnected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
