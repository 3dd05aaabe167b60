package app.webview

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.menu.AboutMenuItem
import app.menu.FaqMenuItem
import app.menu.HomeMenuItem
import app.menu.LogoutMenuItem
import app.menu.MenuItem
import app.menu.SettingsMenuItem
import menu.HomeEvent
import menu.LogoutEvent
import menu.OpenScreenEvent
import splash.AlertPopup
import splash.SplashLinkEvent

/**
 * Runs one of several actions chosen by kind, and casts first and second to the types that branch
 * expects. Any kind other than 0 to 6 takes the last branch.
 */
class MultiActionLambda(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Unit {

    constructor(second: (Nothing) -> Unit, first: Any, kind: Int) : this(kind, first, second) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        0 -> {
            val webView = first as WebView
            val callback = second as (Any) -> Unit
            // History inside the WebView is used up before BackClickedEvent is sent.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                callback.invoke(BackClickedEvent)
            }
            Unit
        }
        // Kind 1 (ktor's Url.encodedPath) and kinds 4 and 5 (kotlinx-serialization's enum descriptor
        // and alternative-names map) copied library internals that no file calls; cut so this compiles.
        // The menu kinds moved to MenuActionLambda.
        2, 3 -> MenuActionLambda(kind, first, second).invoke()
        6 -> {
            val popup = first as AlertPopup
            val callback = second as (Any) -> Unit
            callback.invoke(SplashLinkEvent(popup.link))
        }
        else -> {
            val popup = first as app.data.AlertPopup
            val callback = second as (Any) -> Unit
            callback.invoke(app.data.DataLinkEvent(popup.link))
        }
    }
}
