/*
 * Adapts the database's ConfigDao to ConfigStore. Observation and inserts go straight to the DAO,
 * which is fetched once from VpnLibraryDatabase.
 */
package app.vpn6;

import ag.ConfigDao;
import ag.ConfigStore;
import kotlinx.coroutines.flow.Flow;
import com.renleno.persistent.VpnLibraryDatabase;
import config.Config;

public final class VpnDaoAdapter implements ConfigStore {

    public final ConfigDao dao;

    public VpnDaoAdapter(VpnLibraryDatabase db) {
        this.dao = db.configDao();
    }

    @Override
    public Flow observeEntries() {
        return dao.observeEntries();
    }

    @Override
    public void insertEntry(Config entry) {
        dao.insertEntry(entry);
    }
}
