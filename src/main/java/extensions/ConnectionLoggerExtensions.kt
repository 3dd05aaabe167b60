package extensions

import android.util.Log
import logging.ConnectionLogger

/** A warning: logged as any line, and to logcat at warning level. */
fun ConnectionLogger.warn(message: String) {
    log(message)
    Log.w("ConnectionLogger", message)
}
