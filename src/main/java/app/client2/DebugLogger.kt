package app.client2

import android.util.Log
import io.ktor.client.plugins.logging.Logger

/** The HTTP client's logger: writes each line to logcat. */
object DebugLogger : Logger {
    override fun log(message: String) {
        Log.d("HttpClient", message)
    }
}
