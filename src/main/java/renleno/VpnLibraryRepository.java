/*
 * Backs VpnConfigSource with the VpnConfigDao taken once from the database at construction. Both
 * methods pass straight through to the DAO.
 */
package renleno;

import app.config5.VpnConfigPersistent;

import app.vpnconfig.VpnConfigDao;
import app.vpnconfig.VpnConfigSource;

import kotlinx.coroutines.flow.Flow;

import com.renleno.persistent.VpnLibraryDatabase;

public final class VpnLibraryRepository implements VpnConfigSource {

    public final VpnConfigDao dao;

    public VpnLibraryRepository(final VpnLibraryDatabase database) {
        this.dao = database.vpnConfigDao();
    }

    @Override
    public void insertRecord(final VpnConfigPersistent record) {
        this.dao.insert(record);
    }

    @Override
    public Flow observeRecords() {
        return this.dao.observe();
    }
}
