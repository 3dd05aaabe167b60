package config

import ui.update.UpdateChecker

/** The update feature's configuration: the source that answers an update check. */
class AppUpdateConfig(val source: UpdateChecker)
