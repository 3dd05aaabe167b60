package androidx.room

import app.data.NotificationPermissionResult
import app.data.ProcessingPermission
import app.data.ScreenEvent

/**
 * The app's permission answer (an R8-merged lambda, androidx.room.f_2): kind 5 is the notification
 * permission's, any other the VPN permission's.
 */
class PermissionAnswer(
    val handler: (ScreenEvent) -> Unit,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        when (kind) {
            5 -> handler(NotificationPermissionResult(granted))
            else -> handler(ProcessingPermission(granted))
        }
    }
}
