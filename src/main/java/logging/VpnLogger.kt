package logging

import android.util.Log
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Writes a line to the crash report's log and to logcat (tag "VpnLogger"); the given pairs become
 * the report's custom keys.
 */
object VpnLogger {
    fun d(message: String, vararg pairs: Pair<String, String>) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val keys = CustomKeysAndValues.Builder()
        for ((name, value) in pairs) {
            keys.putString(name, value)
        }
        crashlytics.setCustomKeys(keys.build())
        FirebaseCrashlytics.getInstance().log(message)
        Log.d("VpnLogger", message)
    }
}
