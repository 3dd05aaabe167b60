/*
 * Shows a message box as a bottom sheet while `visible` is true, passing title, message, buttons,
 * layout and optional extra content to a `MessageBoxSheet` object whose `Content` draws them with
 * the sheet's close callback. `MessageBoxActionButton` draws one large button whose label comes
 * from the button's text and whose click runs the given close lambda.
 */
@file:JvmName("MessageBoxSheetKt")

package app.messagebox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottomsheet.showBottomSheet
import app.ui.ButtonSize
import app.ui.CustomButton

@Composable
fun MessageBoxActionButton(
    modifier: Modifier,
    button: MessageBoxButton,
    secondaryTextColor: com.bumptech.glide.d,
    secondaryStyle: com.bumptech.glide.c,
    closeLambda: () -> Unit) {

    // A `ResValue` text is looked up as a string resource; every other text is cast to
    // `StringText` and its value is used directly.
    val label = when(button.text) {
        is ResValue -> stringResource(button.text.value)
        else -> (button.text as StringText).value
    }

    CustomButton(
        testId = button.testId,
        label,
        modifier,
        secondaryTextColor,
        secondaryStyle,
        ButtonSize.LARGE,
        onClick = closeLambda
    )
}

@Composable
fun MessageBoxSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    title: String,
    message: String?,
    primaryButton: MessageBoxButton,
    secondaryButton: MessageBoxButton? = null,
    onClose: () -> Unit,
    autoClose: Boolean = true,
    layout: ButtonLayout = ButtonLayout.HORIZONTAL,
    content: (@Composable () -> Unit)? = null
) {
    // The scope is remembered across recompositions and handed to the sheet, so coroutines it
    // starts are cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()

    if(visible)
        // `autoClose` is passed as `skipPartiallyExpanded`, and `layout` becomes the sheet's
        // `orientation`; the sheet supplies its own close lambda, which `Content` receives.
        showBottomSheet(
            onClose,
            skipPartiallyExpanded = autoClose,
            content = { closeLambda ->
                with(MessageBoxSheet(
                    modifier = modifier,
                    title = title,
                    content = content,
                    description = message,
                    orientation = layout,
                    primaryButton = primaryButton,
                    secondaryButton = secondaryButton,
                    scope = scope,
                )) { Content(closeLambda) }
            }
        )
}
