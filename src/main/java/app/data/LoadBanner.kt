package app.data

import android.view.ViewGroup

/**
 * Home event carrying the target container and the requested banner width and height.
 */
data class LoadBanner(
    val viewGroup: ViewGroup,
    val width: Int,
    val height: Int
) : ScreenEvent()
