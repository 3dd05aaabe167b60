/*
 * Holds the current snack's title and description pair as observable Compose state, where null
 * means no snack is shown.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SnackState {
    val _snackData = mutableStateOf<Pair<String, String>?>(null)
    val snackData: MutableState<Pair<String, String>?> = _snackData
}
