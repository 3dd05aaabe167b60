package app.webview

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import app.navigation2.BackCommand
import app.navigation2.BaseViewModel
import app.navigation2.ToIntentCommand
import app.state.ScreenState

/**
 * The screen starts Idle; a started page moves it to Loading until the page finishes.
 */
class WebViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel<Unit, WebViewEvent>(ScreenState.Idle(Unit)) {
    val url: String
    val redirectUrl: String

    init {
        val urlKey = "web_view_url_key"
        // A missing key becomes an empty string, so url is never null.
        val savedUrl = savedStateHandle.get<String?>(urlKey) ?: ""
        url = savedUrl

        val redirectUrlKey = "web_view_redirect_url_key"
        // A redirect saved as the text "null" counts as no redirect
        val nullSuffix = "null"
        val savedRedirectUrl = savedStateHandle.get<String?>(redirectUrlKey)
        val redirectReturn = if (savedRedirectUrl == null || savedRedirectUrl == nullSuffix) "" else savedRedirectUrl
        redirectUrl = redirectReturn

        val tag = "WebView"
        val prefix = "url -> "
        Log.d(tag, prefix + url)
        val tag2 = "WebView"
        val prefix2 = "redirect url -> "
        Log.d(tag2, prefix2 + redirectUrl)
    }

    override fun handleEvent(event: WebViewEvent) {
        when (event) {
            BackClickedEvent -> navigate(BackCommand)
            // Loading makes the screen show its progress dialog until the page finishes.
            PageStartedEvent -> update { ScreenState.Loading(Unit) }
            // This returns to the starting state once the page is done.
            PageFinishedEvent -> update { ScreenState.Idle(Unit) }
            CloseEvent -> navigate(BackCommand)
            is OpenEmailEvent -> navigate(ToIntentCommand(Intent(
                Intent.ACTION_SENDTO,
                Uri.parse(event.emailScript)
            )))
        }
    }
}
