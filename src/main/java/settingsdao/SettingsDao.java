package settingsdao;

import kotlinx.coroutines.flow.Flow;
import md.SettingsRecord;

/**
 * Writes and observes the stored settings record.
 */
public interface SettingsDao {
    void updateSettings(SettingsRecord settings);

    Flow observeSettings();
}
