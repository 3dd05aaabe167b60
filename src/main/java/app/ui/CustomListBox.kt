/*
 * Renders a one-line clickable text row and a bottom sheet of choices. CustomListBox draws the
 * row. ListBoxSheet opens the sheet only while visible is true and fills it with
 * ListBoxSheetContent, which reports the tapped ListBoxSheetItem through onSelect.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppDimens
import app.theme.Typography
import app.bottomsheet.showBottomSheet
import free.vpn.proxy.astro.R
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CustomListBox(modifier: Modifier, text: String, menuState: Any?, enabled: Boolean, onClick: () -> Unit) {
    val gray = colorResource(R.color.gray_400)
    val style = Typography.subheadline
    val white = colorResource(R.color.white)
    val verticalPadding = AppDimens.contentPadding
    // Modifier order matters. Because background and clickable come before padding, the white fill
    // and the touch area both cover the padded space, not just the text.
    val modifier3 = modifier
        .background(white)
        .clickable(onClick = onClick)
        .padding(
            horizontal = AppDimens.paddingHorizontal,
            vertical = verticalPadding,
        )
    // Long text is cut to a single line ending in an ellipsis and drawn centred in gray.
    Text(
        text = text,
        modifier = modifier3,
        color = gray,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

@Composable
fun ListBoxSheet(
    visible: Boolean,
    items: ImmutableList<ListBoxSheetItem>,
    onClose: () -> Unit,
    onSelect: (ListBoxSheetItem) -> Unit,
) {
    // The sheet is composed only while visible is true. Dismissing it is reported through onClose
    // and nothing else.
    if (visible) {
        showBottomSheet(
            onDismiss = onClose,
            containerColor = R.color.white,
            content = { ListBoxSheetContent(items = items, onItemClick = onSelect)(it) },
        )
    }
}
