package app.config4

import app.hotspot.servers.State2
import app.servers.Tab

/** DispatchFunction kind 28 and its else branch, the server list's tab reducers, moved here unchanged. */
class ServerTabsReducer(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        28 -> {
            val it = p1 as State2
            // Only the selected tab changes, and every other State2 field is copied as is.
            it.copy(
            selectedTab = Tab.Servers
        )
        }
        else -> {
            // Every kind not listed above lands here, including negative ones. So an unknown kind
            // given anything but a State2 throws ClassCastException.
            val it = p1 as State2
            it.copy(
            pendingAction = null
        )
        }
    }
}
