package app.connection

/**
 * Whether the engine's notification shows its action buttons; key is what the engine is given.
 */
enum class ActionVisibility(val key: Int) {
    VISIBLE(0),
    VISIBLE_PREMIUM(1),
    VISIBLE_FREE(2),
    NOT_VISIBLE(3),
}
