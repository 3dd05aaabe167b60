package app.options

/** Taken by AppConfig's constructor, which reads nothing from it. */
class OptionsSource
