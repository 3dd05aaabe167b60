/*
 * Maps an input by mode: mode 0 expects a SheetValue and returns flag, and any other mode returns
 * a copy of a VpnState with endSessionSheetVisibility set to flag.
 */
package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import app.data.VpnState

@OptIn(ExperimentalMaterial3Api::class)
class StateMapper(
    private val flag: Boolean,
    private val mode: Int,
) : (Any?) -> Any? {

    override operator fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // The cast only checks the type, and an input of another type throws
                // ClassCastException; the sheet value itself does not affect the result.
                input as SheetValue
                flag
            }
            // Any mode other than 0 casts the input to VpnState.
            else -> { (input as VpnState).copy(endSessionSheetVisibility = flag) }
        }
    }

}
