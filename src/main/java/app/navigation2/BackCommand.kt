/*
 * Singleton navigation command with no data, printed as Back.
 */
package app.navigation2

import com.vpnapp.viewmodel.NavigationCommand

data object BackCommand : NavigationCommand() {

    override fun toString(): String = "Back"
}
