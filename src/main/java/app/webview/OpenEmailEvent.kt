package app.webview

import app.common.concatThreeStrings

data class OpenEmailEvent(val emailScript: String) : WebViewEvent() {
    /**
     * Produces OpenEmail(emailScript=...) with the raw script text.
     */
    override fun toString() = concatThreeStrings("OpenEmail(emailScript=", emailScript, ")")
}
