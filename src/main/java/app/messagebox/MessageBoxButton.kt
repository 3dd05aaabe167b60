/*
 * One message box button; autoClose makes a click dismiss the sheet before action runs.
 */
package app.messagebox

import app.text.ButtonLabel

data class MessageBoxButton(
    val testId: String,
    val startIcon: Int? = null,
    val endIcon: Int? = null,
    val text: ButtonLabel,
    val autoClose: Boolean = true,
    val action: () -> Unit
)
