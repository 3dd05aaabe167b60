package settings

/** Events of the settings screen, the base of LocationSelected and ProtocolSelected. */
sealed class SettingsEvent
