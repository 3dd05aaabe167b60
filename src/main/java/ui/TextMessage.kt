package ui

import androidx.annotation.StringRes

/** A message for the user, as the string resource [resId]. */
data class TextMessage(@StringRes val resId: Int)
