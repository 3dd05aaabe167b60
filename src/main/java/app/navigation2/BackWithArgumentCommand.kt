/*
 * Navigation command for going back, carrying one key and value string pair.
 */
package app.navigation2

import com.vpnapp.viewmodel.NavigationCommand

data class BackWithArgumentCommand(val keyValue: Pair<String, String>) : NavigationCommand() {
    override fun toString(): String = "BackWithArgument(keyValue=$keyValue)"
}
