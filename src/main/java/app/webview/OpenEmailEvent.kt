/*
 * Carries the email script that the view model parses as the Uri of a SENDTO intent.
 */
package app.webview

data class OpenEmailEvent(val emailScript: String) : WebViewEvent() {
    override fun toString() = "OpenEmail(emailScript=$emailScript)"
}
