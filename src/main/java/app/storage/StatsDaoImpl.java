/*
 * Room DAO implementation that runs both calls on the calling thread through
 * DBUtil.performBlocking.
 */
package app.storage;

import app.ui.CapturingLambda;
import app.webview.QueryDispatcher;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.version.LastKnownVersionRecord;

public final class StatsDaoImpl implements StatsDao {
    public final RoomDatabase database;
    public final GeneratedInsertAdapter insertAdapter;

    public StatsDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new GeneratedInsertAdapter(0);
    }

    @Override
    public LastKnownVersionRecord getStats() {
        // Runs read-only and outside a transaction. The QueryDispatcher(11) result is cast, so it
        // must be a LastKnownVersionRecord or null.
        return (LastKnownVersionRecord) DBUtil.performBlocking(
                this.database,
                true,
                false,
                new QueryDispatcher(11));
    }

    @Override
    public void saveStats(final LastKnownVersionRecord stats) {
        // Runs as a write inside a transaction, with CapturingLambda kind 5 given this DAO and the
        // record.
        DBUtil.performBlocking(
                this.database,
                false,
                true,
                new CapturingLambda(5, this, stats));
    }
}
