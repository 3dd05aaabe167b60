/*
 * Navigation command whose route defaults to the home screen pattern with its argument placeholder
 * still unfilled.
 */
package app.navigation2

import com.vpnapp.viewmodel.NavigationCommand

data class ReplaceAllCommand(val direction: String = "home_screen_route/{home_screen_arg_key}") : NavigationCommand() {
    override fun toString(): String = "ReplaceAll(direction=$direction)"
}
