/*
 * Singleton navigation command with no data, printed as Finish.
 */
package app.navigation2

import com.vpnapp.viewmodel.NavigationCommand

data object FinishCommand : NavigationCommand() {

    override fun toString(): String = "Finish"
}
