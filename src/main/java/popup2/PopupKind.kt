package popup2

/** A plain popup, or one that blocks the app. */
enum class PopupKind { DEFAULT, BLOCKER }
