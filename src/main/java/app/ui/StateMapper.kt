package app.ui

import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.compose.material3.SheetValue
import app.data.VpnState

class StateMapper(
    private val flag: Boolean,
    private val mode: Int,
) : (Any?) -> Any? {

    override operator fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // This cast throws if the input is not a SheetValue. The result is always flag,
                // whatever the sheet value is.
                input as SheetValue
                flag
            }
            // Any mode other than 0 or 1 casts the input to VpnState.
            1 -> { AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(flag, input as SupportSQLiteDatabase) }
            else -> { (input as VpnState).copy(endSessionSheetVisibility = flag) }
        }
    }

}
