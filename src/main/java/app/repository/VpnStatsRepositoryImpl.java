package app.repository;

import app.stats.VpnStatsRecord;
import app.storage.GeneratedInsertAdapter;
import app.ui.ComposeCallback;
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
            final pe.f_2 continuation
    ) {
        // Writes inside a transaction (not read-only) and suspends instead of blocking the thread.
        final Object result =
                DBUtil.performSuspending(
                    database,
                    false,
                    true,
                    new ComposeCallback(6, this, stats),
                    continuation
                );

        // A finished write returns the fixed completion value. The suspension marker must pass up
        // unchanged, or the caller would resume before the write is done.
        if (result != ak.a_2.COROUTINE_SUSPENDED) {
            return vj.a0_2.a;
        } else {
            return result;
        }
    }

    @Override
    public bl.i_2 observeStats() {
        final RoomDatabase db = database;
        // Room reruns the query and emits whenever vpn_stats is invalidated. Changes to other
        // tables do not trigger a new emission.
        final String[] tables =
                new String[] {
                    "vpn_stats"
                };

        return FlowUtil.createFlow(
                db,
                false,
                tables,
                new QueryDispatcher(12)
        );
    }
}
