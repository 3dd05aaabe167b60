package events

import app.data.ChangeIpClick
import app.data.ConnectClick
import app.data.OpenMenu
import app.data.ScreenEvent
import app.data.ShareClick
import app.data.UpdateClick

/** Click of the home screen that sends the event its kind names to the handler. */
class HomeEventCallback(
    val handler: (ScreenEvent) -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            25 -> handler(OpenMenu)
            26 -> handler(ConnectClick)
            27 -> handler(ChangeIpClick)
            28 -> handler(ShareClick)
            else -> handler(UpdateClick)
        }
    }
}
