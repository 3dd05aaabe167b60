/*
 * Immutable state holding only the time a server-change disconnection took effect; its toString
 * and hash treat the connection id as 0.
 */
package app.connection;

public final class ChangeServerDisconnectedState extends ConnectionState {
    public final long updatedAt;

    public ChangeServerDisconnectedState(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public final long getUpdatedAt() { return this.updatedAt; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChangeServerDisconnectedState)) return false;
        ChangeServerDisconnectedState state = (ChangeServerDisconnectedState) other;
        return this.updatedAt == state.updatedAt;
    }

    @Override
    public final int hashCode() {
        // With the id fixed at 0 the hash equals Long.hashCode(updatedAt); for updatedAt 7 it is
        // 0*31+7 = 7.
        int result = Integer.hashCode(0);
        result = result * 31;
        return result + Long.hashCode(this.updatedAt);
    }

    @Override
    public final String toString() {
        return "ChangeServerDisconnected(connectionId=0, updatedAt=" + this.updatedAt + ")";
    }
}
