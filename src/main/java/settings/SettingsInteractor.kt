package settings

import app.settings.SettingsRepository

/** The settings view model's way to the stored settings (settingsInteractor.repository). */
class SettingsInteractor(val repository: SettingsRepository)
