package app.webview

/** What the web view screen and its client report to WebViewModel. */
sealed class WebViewEvent

data object BackClickedEvent : WebViewEvent()

data object PageStartedEvent : WebViewEvent()

data object PageFinishedEvent : WebViewEvent()

/** The page reached the redirect url: the screen closes. */
data object CloseEvent : WebViewEvent()
