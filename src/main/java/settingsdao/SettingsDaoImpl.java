/*
 * Room DAO for the settings table. updateSettings runs a blocking write with a CapturingLambda
 * that holds this DAO and the record. observeSettings returns a Flow that Room re-queries whenever
 * the settings table changes.
 */
package settingsdao;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.webview.QueryDispatcher;
import kotlinx.coroutines.flow.Flow;
import app.storage.GeneratedInsertAdapter;
import app.ui.CapturingLambda;
import app.settings.SettingsRecord;

public final class SettingsDaoImpl implements SettingsDao {
    public final GeneratedInsertAdapter helper = new GeneratedInsertAdapter(7);
    public final RoomDatabase database;

    public SettingsDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void updateSettings(final SettingsRecord settings) {
        // false and true request a writable connection inside a transaction; the call blocks until
        // the write finishes.
        DBUtil.performBlocking(this.database, false, true, new CapturingLambda(17, this, settings));
    }

    @Override
    public Flow observeSettings() {
        return FlowUtil.createFlow(this.database, false, new String[] {"settings"}, new QueryDispatcher(14));
    }
}
