/*
 * Draws a Material 3 checkbox in app colours whose click reports no value, so the caller flips its
 * own checked state.
 */
package app.ui

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.ui.res.colorResource
import free.vpn.proxy.astro.R
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CustomCheckbox(
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: () -> Unit
) {
    // Adapts the no-argument callback to the Boolean signature Checkbox expects and drops the
    // value; it is rebuilt only when onCheckedChange changes.
    val onCheckedChangeCallback: (Boolean) -> Unit = remember(onCheckedChange) {
        { onCheckedChange() }
    }
    // At 10dp, Material no longer pads the checkbox out to a larger minimum touch target.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 10.dp) {
        Checkbox(
            modifier = modifier,
            checked = checked,
            onCheckedChange = onCheckedChangeCallback,
            // Checked and unchecked boxes are both primary_200, with a white checkmark.
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(R.color.primary_200),
                uncheckedColor = colorResource(R.color.primary_200),
                checkmarkColor = colorResource(R.color.white)
            )
        )
    }
}
