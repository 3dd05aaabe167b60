/*
 * Renders one lazy-list row as a full-width CustomListBox that passes its ListBoxSheetItem to
 * onSelect when tapped.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class LazyListItemContent(
    val items: List<ListBoxSheetItem>,
    val onSelect: (ListBoxSheetItem) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size. With three items, index 3 throws
        // IndexOutOfBoundsException.
        val item = items[index]
        // Keyed on onSelect and item, so the same click lambda is reused across recompositions
        // until either one changes.
        val onClick = remember(onSelect, item) { { onSelect(item) } }
        CustomListBox(
            modifier = Modifier.fillMaxWidth(),
            text = item.title,
            menuState = null,
            enabled = false,
            onClick = onClick,
        )
    }
}
