package app.settings

/** Taken by AppConfig's constructor, which reads nothing from it. */
class SettingsSource
