package config

import app.version.LastKnownVersionRecord
import ui.update.UpdateChecker

/** The update feature's configuration: the source that answers an update check. */
class AppUpdateConfig(val source: UpdateChecker) {

    /**
     * Records the running version as the one feedback was last asked in (the feedback gate's
     * hasAccountChanged compares against it); the newest version offered is kept.
     */
    fun refresh() {
        val checker = source.repository
        val saved = checker.versionStore.getStats()
        checker.versionStore.saveStats(
            LastKnownVersionRecord(1, checker.readVersionName(), saved?.availableNewVersion, saved?.availableNewUrl)
        )
    }
}
