/*
 * Room DAO for the connection_config table: writes go through a blocking transaction, and reads
 * come back as a flow that queries again on each change to that table.
 */
package database;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.storage.GeneratedInsertAdapter;
import app.ui.CapturingLambda;
import app.webview.QueryDispatcher;

import connection.config.ConnectionConfigPersistent;

import kotlinx.coroutines.flow.Flow;

public final class ConfigDaoImpl implements ConfigDao {
    public final RoomDatabase database;
    public final GeneratedInsertAdapter insertAdapter;

    public ConfigDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GeneratedInsertAdapter(8);
    }

    @Override
    public void insert(final ConnectionConfigPersistent config) {
        // Not read-only, inside a transaction, and blocking the calling thread; CapturingLambda is
        // given this DAO and the config.
        DBUtil.performBlocking(database, false, true, new CapturingLambda(28, this, config));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Flow<ConnectionConfigPersistent> observe() {
        // The raw Flow cast lets Room's flow fit the declared return type.
        return (Flow) FlowUtil.createFlow(database, false, new String[]{"connection_config"}, new QueryDispatcher(30));
    }
}
