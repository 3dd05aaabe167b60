package app.messagebox

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.ui.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageBoxSheetTest {
    private var closed = 0
    private var confirmed = 0
    private var cancelled = 0

    private fun show() = ComposeHost {
        MessageBoxSheet(
            visible = true,
            title = "Title",
            message = "Message",
            primaryButton = MessageBoxButton("id_confirm", text = StringText("Confirm"), autoClose = false) { confirmed++ },
            secondaryButton = MessageBoxButton("id_cancel", text = StringText("Cancel")) { cancelled++ },
            onClose = { closed++ },
        )
    }

    private fun ComposeHost.tap(tag: String) = byTag(tag)!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()

    @Test
    fun buttonWithoutAutoCloseRunsItsActionAndLeavesTheSheetOpen() {
        show().tap("id_confirm")
        assertEquals(1, confirmed)
        assertEquals(0, closed)
    }

    @Test
    fun autoCloseButtonClosesTheSheetThenRunsItsAction() {
        val host = show()
        host.tap("id_cancel")
        host.idleFor(100)
        assertEquals(1, closed)
        assertEquals(0, cancelled)
        // The 300 ms wait runs on the coroutines' default delay, in real time.
        Thread.sleep(500)
        host.idle()
        assertEquals(1, cancelled)
    }
}
