package app.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.menu.AboutMenuItem
import app.menu.FaqMenuItem
import app.menu.HomeMenuItem
import app.menu.LogoutMenuItem
import app.menu.MenuItem
import app.menu.SettingsMenuItem
import menu.HomeEvent
import menu.LogoutEvent
import menu.OpenScreenEvent

/**
 * MultiActionLambda's menu kinds, moved here while its other kinds (copies of kotlinx-serialization
 * internals) cannot compile: 2 is the menu toolbar's back, 3 a menu item's click. Both return Unit,
 * so this is the () -> Unit the toolbar icon and the menu button take.
 */
class MenuActionLambda(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        2 -> {
            val lifecycleOwner = first as LifecycleOwner
            val navController = second as NavHostController
            // Below RESUMED the back stack is left alone.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                navController.popBackStack()
            }
            Unit
        }
        else -> {
            val item = first as MenuItem
            val callback = second as (Any) -> Unit
            when (item) {
                is FaqMenuItem -> callback.invoke(OpenScreenEvent(item.route))
                is SettingsMenuItem -> callback.invoke(OpenScreenEvent(item.route))
                LogoutMenuItem -> callback.invoke(LogoutEvent)
                HomeMenuItem -> callback.invoke(HomeEvent)
                is AboutMenuItem -> callback.invoke(OpenScreenEvent(item.route))
            }
            Unit
        }
    }
}
