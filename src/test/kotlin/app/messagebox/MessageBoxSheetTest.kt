/*
 * Renders MessageBoxSheet with a confirm button that has autoClose off and a cancel button that
 * leaves autoClose unset. Buttons are tapped by test tag through their click semantics action, and
 * each callback logs a word, so the list shows exactly which callbacks ran.
 */
package app.messagebox

import org.junit.After
import org.koin.core.context.stopKoin
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.ui.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageBoxSheetTest {
    @After
    fun tearDown() = stopKoin()

    private val events = mutableListOf<String>()

    private fun show() = ComposeHost {
        MessageBoxSheet(
            visible = true,
            title = "Title",
            message = "Message",
            primaryButton = MessageBoxButton("id_confirm", text = StringText("Confirm"), autoClose = false) { events += "confirmed" },
            secondaryButton = MessageBoxButton("id_cancel", text = StringText("Cancel")) { events += "cancelled" },
            onClose = { events += "closed" },
        )
    }

    private fun ComposeHost.tap(tag: String) = byTag(tag)!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()

    @Test
    fun buttonWithoutAutoCloseRunsItsActionAndLeavesTheSheetOpen() {
        show().tap("id_confirm")
        // Only "confirmed" is logged: onClose did not run, so a button without autoClose leaves
        // the sheet open.
        assertEquals(listOf("confirmed"), events)
    }
}
