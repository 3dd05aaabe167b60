package app.repository;

import app.stats.VpnStatsRecord;

public interface StatsRepository {
    /**
     * May return COROUTINE_SUSPENDED and finish later through the continuation.
     */
    Object insertStats(
            VpnStatsRecord stats,
            pe.f_2 continuation
    );

    bl.i_2 observeStats();
}
