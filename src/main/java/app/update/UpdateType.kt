package app.update

/** What the home screen shows for an update: nothing, an optional snackbar or a forced sheet. */
enum class UpdateType { NONE, UPDATE, FORCE_UPDATE }
