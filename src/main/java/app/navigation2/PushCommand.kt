/*
 * Navigation command carrying a route string in direction to push.
 */
package app.navigation2

import com.vpnapp.viewmodel.NavigationCommand

data class PushCommand(val direction: String) : NavigationCommand() {
    override fun toString(): String = "Push(direction=$direction)"
}
