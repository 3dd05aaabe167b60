/*
 * Data access contract: write one settings record and observe settings as a Flow.
 */
package settingsdao;

import kotlinx.coroutines.flow.Flow;
import app.settings.SettingsRecord;

public interface SettingsDao {
    void updateSettings(SettingsRecord settings);

    Flow observeSettings();
}
