/*
 * Holds a window height in Dp together with an e_2 value.
 */
package app.display

import androidx.compose.ui.unit.Dp

import com.bumptech.glide.e_2

data class WindowSizeInfo(
    val heightSize: Dp,
    val heightInfo: e_2
)
