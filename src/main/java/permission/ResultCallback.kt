package permission

import android.app.Activity
import androidx.activity.result.ActivityResult

/** Passes a launcher result to [requester]: kind 0 takes a granted flag, any other kind an [ActivityResult]. */
class ResultCallback(
    private val requester: PermissionRequester,
    private val callback: (Boolean) -> Unit,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The cast throws if value does not fit kind; other kinds count only RESULT_OK as granted.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> requester.onResult(
                opened = value as Boolean,
                result = callback
            )

            else -> requester.onResult(
                opened = (value as ActivityResult).resultCode == Activity.RESULT_OK,
                result = callback
            )
        }
    }
}
