/*
 * Lays out the editable text passed in as innerTextField inside a full-width row. A weighted cell
 * stacks a hint under that text, followed by an empty full-height cell. The hint is composed only
 * while value is empty, and innerTextField is called exactly once per composition.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import free.vpn.proxy.astro.R

class TextFieldContent(
    private val verticalPadding: Dp,
    private val value: String,
    private val textStyle: TextStyle,
    private val hint: String,
    private val maxLines: Int
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        val fullHeightModifier = Modifier.fillMaxWidth()
        // IntrinsicSize.Min sizes the row to its children's minimum height, so the trailing
        // fillMaxHeight Box matches the text cell instead of filling the screen.
        val intrinsicHeightModifier = fullHeightModifier.height(IntrinsicSize.Min)
        Row(modifier = intrinsicHeightModifier) {
            val rowWeightModifier = Modifier
                .weight(1.0f)
                .height(IntrinsicSize.Min)
                .padding(vertical = verticalPadding)
            Box(modifier = rowWeightModifier) {
                // Placeholder shown while the field is empty
                if (value.isEmpty()) {
                    val hintColor = colorResource(R.color.gray_300)
                    // Only the color is replaced, so the hint keeps the field's font and size and
                    // lines up with typed text.
                    val hintTextStyle = textStyle.copy(color = hintColor)
                    // With maxLines and Ellipsis, a long hint is cut off rather than growing the
                    // field.
                    BasicText(
                        text = hint,
                        modifier = Modifier,
                        style = hintTextStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines
                    )
                }
                // Composed after the hint, so the editable text draws on top of it in the same
                // Box.
                innerTextField()
            }
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
            }
        }
    }
}
