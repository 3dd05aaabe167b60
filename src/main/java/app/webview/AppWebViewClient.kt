package app.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class AppWebViewClient(
    val eventSink: (Any) -> Unit,
    val canGoBack: MutableState<Boolean>,
    val pageTitle: MutableState<String>,
    val settings: WebViewModel
) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        canGoBack.value = view.canGoBack()
        eventSink(PageStartedEvent)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null view or title becomes the literal text "null".
        pageTitle.value = view?.title.toString()

        eventSink(PageFinishedEvent)

        // The prefix match is case-sensitive. A blank redirectUrl is skipped because every URL
        // starts with the empty string.
        if (url != null && settings.redirectUrl.isNotBlank() && url.startsWith(
                settings.redirectUrl, false
            )
        ) eventSink(CloseEvent)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url?.toString()
        // Returning true keeps the WebView from loading the mailto link; the event handles it
        // instead.
        if (url != null && url.startsWith("mailto:", false)) {
            eventSink(OpenEmailEvent(url))
            return true
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
