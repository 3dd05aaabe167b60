package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.model.ServerSet

/**
 * The item source and the click handler are both keys for the remembered list body, so a new
 * handler lambda on each call rebuilds it.
 */
class ListBoxSheetContent(
    private val items: ServerSet,
    private val onItemClick: (Any?) -> Any?
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope, sheetAction: () -> Unit) {
        // The list body is only rebuilt when items or onItemClick change.
        val listBody: ComposeCallback = remember(items, onItemClick) {
            ComposeCallback(0, items, onItemClick)
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            content = listBody
        )
    }
}
