/*
 * Renders a Material 3 switch in app colours that shows the checked value passed in and, on
 * toggle, calls a no-argument callback, so the caller owns the state. Disabled states use gray at
 * 30% alpha, and the unchecked and disabled borders are transparent.
 */
package app.ui

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import free.vpn.proxy.astro.R

@Composable
fun CustomSwitch(
    modifier: Modifier,
    checked: Boolean,
    noneStore: Boolean,
    lua: Boolean,
    onCheckedChange: () -> Unit,
) {
    val checkedState = remember { mutableStateOf(checked) }
    // Keyed on onCheckedChange, so the wrapper is rebuilt only when the callback changes; it
    // stores the new value in checkedState before notifying the caller.
    val stateCheckedCallback: (Boolean) -> Unit = remember(onCheckedChange) {
        { isChecked ->
            checkedState.value = isChecked
            onCheckedChange()
        }
    }

    // checked comes straight from the parameter, so the thumb moves only after the caller
    // recomposes with a new value.
    Switch(
        checked = checked,
        onCheckedChange = stateCheckedCallback,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(id = R.color.white),
            checkedTrackColor = colorResource(id = free.vpn.proxy.astro.R.color.primary_200),

            uncheckedThumbColor = colorResource(id = R.color.white),
            uncheckedTrackColor = colorResource(id = free.vpn.proxy.astro.R.color.gray_200),
            uncheckedBorderColor = Color.Transparent,

            disabledCheckedThumbColor = colorResource(id = free.vpn.proxy.astro.R.color.gray_300).copy(alpha = 0.3f),
            disabledCheckedTrackColor = colorResource(id = free.vpn.proxy.astro.R.color.gray_200).copy(alpha = 0.3f),
            disabledCheckedBorderColor = Color.Transparent,

            disabledUncheckedThumbColor = colorResource(id = free.vpn.proxy.astro.R.color.gray_300).copy(alpha = 0.3f),
            disabledUncheckedTrackColor = colorResource(id = free.vpn.proxy.astro.R.color.gray_200).copy(alpha = 0.3f),
            disabledUncheckedBorderColor = Color.Transparent,

            )
    )
}
