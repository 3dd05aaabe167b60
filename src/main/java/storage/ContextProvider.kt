package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences, built from the Android context (ComposableLambdaDispatcher kind 28). The
 * put methods take the value first and the key second, as their callers pass them.
 */
class ContextProvider(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    /** 0 when the key was never written. */
    fun getLong(key: String): Long = sharedPreferences.getLong(key, 0L)

    fun putString(value: String, key: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun putLong(value: Long, key: String) {
        sharedPreferences.edit().putLong(key, value).apply()
    }
}
