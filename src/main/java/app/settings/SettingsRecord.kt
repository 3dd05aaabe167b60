package app.settings

/** Row of table settings (id 1): location mode and the three switches. */
data class SettingsRecord(
    val autoconnect: Boolean,
    val id: Long,
    val selectedLocation: String,
    val reconnect: Boolean,
    val exceptions: Boolean,
)
