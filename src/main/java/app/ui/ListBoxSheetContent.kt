/*
 * Shows every item of an immutable list as a row of a full-width LazyColumn padded above the
 * navigation bar. Each row is drawn by LazyListItemContent, which receives the list and the click
 * handler.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

class ListBoxSheetContent(
    private val items: ImmutableList<ListBoxSheetItem>,
    private val onItemClick: (ListBoxSheetItem) -> Unit
) {
    @Composable
    operator fun invoke(sheetAction: () -> Unit) {
        // Keyed on items and onItemClick so the list builder is recreated only when either
        // changes.
        val listBody: LazyListScope.() -> Unit = remember(items, onItemClick) {
            {
                // With key null, rows are keyed by position; the contentType function reads the
                // item at each index and returns null, so all rows share one content type.
                items(count = items.size, key = null, contentType = ListIndexAccessor(items, 0), itemContent = { index -> LazyListItemContent(items, onItemClick)(this, index) })
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            content = listBody
        )
    }
}
