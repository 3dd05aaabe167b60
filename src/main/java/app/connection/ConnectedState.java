/*
 * Immutable snapshot of an established connection, identified by its id and the time it was
 * reached; unlike ConnectedEvent it carries no protocol, so equality rests on id and time alone.
 */
package app.connection;

public final class ConnectedState extends ConnectionState {
    public final long updatedAt;
    public final int connectionId;

    public ConnectedState(int connectionId, long updatedAt) {
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
    }

    @Override
    public long getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConnectedState)) return false;
        ConnectedState state = (ConnectedState) other;
        if (this.connectionId != state.connectionId) return false;
        return this.updatedAt == state.updatedAt;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.connectionId);
        // Example: id 3 and updatedAt 4 give 31*3+4 = 97.
        result = 31 * result + Long.hashCode(this.updatedAt);
        return result;
    }

    @Override
    public String toString() {
        return "Connected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
