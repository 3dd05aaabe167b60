package network

import android.util.Log

/** The menu's screen-view log (MenuViewModel's analytics), written to the app's log. */
class NetworkMonitor {
    fun logScreenView() {
        Log.d("VpnLogger", "Screen view: menu")
    }
}
