package app.version

/** Row of table last_known_app_version: the version reported with feedback and the newest version offered. */
data class LastKnownVersionRecord(
    val id: Int,
    val versionForFeedback: String?,
    val availableNewVersion: String?,
    val availableNewUrl: String?,
)
