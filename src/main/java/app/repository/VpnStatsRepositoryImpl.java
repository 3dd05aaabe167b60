/*
 * Room-backed StatsRepository. Inserts run as a suspending write inside a transaction through
 * DBUtil. Observation is a Room flow tied to the vpn_stats table.
 */
package app.repository;

import app.stats.VpnStatsRecord;
import app.storage.GeneratedInsertAdapter;
import app.ui.CapturingLambda;
import app.webview.QueryDispatcher;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

public final class VpnStatsRepositoryImpl implements StatsRepository {
    public final RoomDatabase database;
    public final GeneratedInsertAdapter insertAdapter;

    public VpnStatsRepositoryImpl(final RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new GeneratedInsertAdapter(1);
    }

    @Override
    public Object insertStats(
            final VpnStatsRecord stats,
            final kotlin.coroutines.Continuation continuation
    ) {
        // The arguments false and true are Room's read-only and in-transaction flags. The write
        // itself is CapturingLambda kind 6, given this repository and the record.
        final Object result =
                DBUtil.performSuspending(
                    database,
                    false,
                    true,
                    new CapturingLambda(6, this, stats),
                    continuation
                );

        // A suspended call must hand the COROUTINE_SUSPENDED marker back so the caller's coroutine
        // resumes later. Otherwise the block's result is dropped and Unit is returned.
        if (result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return kotlin.Unit.INSTANCE;
        } else {
            return result;
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeStats() {
        final RoomDatabase db = database;
        final String[] tables =
                new String[] {
                    "vpn_stats"
                };

        // Room re-runs the QueryDispatcher(12) block whenever a listed table is invalidated. The
        // false argument keeps that block outside a transaction.
        return FlowUtil.createFlow(
                db,
                false,
                tables,
                new QueryDispatcher(12)
        );
    }
}
