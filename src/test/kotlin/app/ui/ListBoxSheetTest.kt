/*
 * Opens a visible ListBoxSheet with two items through ComposeHost, finds a row by its label and
 * invokes its OnClick action. onSelect must then receive exactly that item.
 */
package app.ui

import org.junit.After
import org.koin.core.context.stopKoin
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListBoxSheetTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun tappingARowReturnsThatItem() {
        val items = persistentListOf(ListBoxSheetItem("auto", "Automatic"), ListBoxSheetItem("ikev2", "IKEv2"))
        var picked: ListBoxSheetItem? = null
        val host = ComposeHost { ListBoxSheet(visible = true, items = items, onClose = {}, onSelect = { picked = it }) }
        // byText searches the compose roots of every window, so the row is found even when the
        // sheet is shown in its own popup window.
        host.byText("IKEv2")!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()
        assertEquals(items[1], picked)
    }
}
