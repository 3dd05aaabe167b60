/*
 * Runs the close action, waits 300 ms, then runs the button's own action.
 */
package app.messagebox

import kotlinx.coroutines.delay

suspend fun ButtonActionCoroutine(action: () -> Unit, button: MessageBoxButton) {
    action()
    delay(300)
    button.action()
}
