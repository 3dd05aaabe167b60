/*
 * Singleton navigation command with no data, printed as BackToRoot.
 */
package app.navigation2

import com.vpnapp.viewmodel.NavigationCommand

data object BackToRootCommand : NavigationCommand() {

    override fun toString(): String = "BackToRoot"
}
