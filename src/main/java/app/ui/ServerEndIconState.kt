/*
 * Groups a test id, two resource ids and an optional click callback.
 */
package app.ui

data class ServerEndIconState(
    val testId : String,
    val iconRes: Int,
    val iconTitleColorRes: Int,
    val onClick: (() -> Unit)?
)
