/*
 * Shows a Material 3 modal bottom sheet with rounded top corners, the given container color and an
 * empty drag handle, so no handle is drawn. When skipPartiallyExpanded is set, the sheet state
 * refuses to settle in the partially expanded value. The content receives a close action that
 * animates the sheet away before calling onDismiss.
 */
package app.bottomsheet

import androidx.annotation.ColorRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import app.theme.AppDimens
import free.vpn.proxy.astro.R
import kotlinx.coroutines.launch

/** 展示底部弹框 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showBottomSheet(
    onDismiss: () -> Unit,
    @ColorRes containerColor: Int = R.color.white,
    skipPartiallyExpanded: Boolean = true,
    content: @Composable (() -> Unit) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = { newValue ->
            if (skipPartiallyExpanded) {
                // Returning false vetoes the change, so with skipping on, a drag can never settle
                // halfway.
                newValue != SheetValue.PartiallyExpanded
            } else {
                true
            }
        }
    )
    val scope = rememberCoroutineScope()
    val launchWithAnimation: () -> Unit = remember(onDismiss) {
        {
            // Hides the sheet first and calls onDismiss only after the hide animation
            // ends.
            scope.launch {
                sheetState.hide()
                onDismiss()
            }
        }
    }
    val sheetColor = colorResource(containerColor)
    // Dismiss requests from the sheet itself call onDismiss directly, not through the launched
    // hide above.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = AppDimens.sheetCornerRadius,
            topEnd = AppDimens.sheetCornerRadius
        ),
        containerColor = sheetColor,
        dragHandle = {
        }
    ) {
        content(launchWithAnimation)
    }
}
