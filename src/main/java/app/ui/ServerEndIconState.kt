package app.ui

/**
 * A null onClick means no click action is supplied for this icon.
 */
data class ServerEndIconState(
    val testId : String,
    val resource: Int,
    val colorRes: Int,
    val onClick: (() -> Unit)?
)
