package app.update

/** The result of comparing the available version with the installed one. */
enum class VersionCheckResult { NONE, UPDATE, FORCE_UPDATE }
