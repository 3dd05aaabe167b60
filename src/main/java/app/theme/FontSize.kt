/*
 * Sets ten font sizes in sp, so they follow the user's text scale; they run from 10.sp to 38.sp.
 */
package app.theme

import androidx.compose.ui.unit.sp

// Font size steps of Typography, smallest first.
val FontSizeTiny = 10.sp
val FontSizeExtraSmall = 12.sp
val FontSizeSmall = 13.sp
val FontSizeMedium = 14.sp
val FontSizeMediumPlus = 15.sp
val FontSizeLarge = 16.sp
val FontSizeExtraLarge = 20.sp
val FontSizeDoubleExtraLarge = 24.sp
val FontSizeTripleExtraLarge = 30.sp
val FontSizeHuge = 38.sp
