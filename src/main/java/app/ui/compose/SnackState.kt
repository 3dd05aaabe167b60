package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import model.CredentialPair

/**
 * Holds the snack data; a non-null value shows a snack, and SnackContent resets it to null.
 */
class SnackState {
    val _snackData = mutableStateOf<CredentialPair?>(null)
    val snackData: MutableState<CredentialPair?> = _snackData
}
