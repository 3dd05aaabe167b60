/*
 * Adapts the database's stats DAO to StatsRepository. The suspend insert passes its continuation
 * straight through, so any suspension happens in the DAO, and observeStats returns the DAO's own
 * flow.
 */
package app.vpn6;

import app.repository.StatsRepository;
import app.repository.VpnStatsRepositoryImpl;
import kotlinx.coroutines.flow.Flow;
import com.renleno.persistent.VpnLibraryDatabase;
import app.stats.VpnStatsRecord;
import kotlin.coroutines.Continuation;

public final class VpnRepositoryAdapter implements StatsRepository {

    public final VpnStatsRepositoryImpl dao;

    public VpnRepositoryAdapter(VpnLibraryDatabase db) {
        // Fetched once at construction and reused for every call.
        this.dao = db.statsDao();
    }

    @Override
    public Object insertStats(VpnStatsRecord stats, Continuation level) {
        return dao.insertStats(stats, level);
    }

    @Override
    public Flow observeStats() {
        return dao.observeStats();
    }
}
