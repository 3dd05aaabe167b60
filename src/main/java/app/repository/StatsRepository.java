/*
 * Contract for storing a VPN stats record through a suspending insert and for observing stats as a
 * Flow.
 */
package app.repository;

import app.stats.VpnStatsRecord;

public interface StatsRepository {
    Object insertStats(
            VpnStatsRecord stats,
            kotlin.coroutines.Continuation continuation
    );

    kotlinx.coroutines.flow.Flow<VpnStatsRecord> observeStats();
}
