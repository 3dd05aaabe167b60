package actions

import app.data.AlertPopup
import app.data.DataLinkEvent
import app.data.ScreenEvent

/**
 * The home popup's button (the app.data branch of app.webview.MultiActionLambda, kind 7): sends
 * the popup's link to the handler.
 */
internal class PopupButtonAction(
    val handler: (ScreenEvent) -> Unit,
    val popup: AlertPopup,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        handler(DataLinkEvent(popup.link))
    }
}
