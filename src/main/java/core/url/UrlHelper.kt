package core.url

import android.net.Uri

/** Routes to the web view screen. */
object UrlHelper {
    /**
     * The web view route for [url], encoded as one path segment, with no redirect (the web view
     * reads the text "null" as none).
     */
    fun build(url: String): String = "web_view_route/${Uri.encode(url)}/null"
}
