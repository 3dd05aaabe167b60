package app.client.config

import app.account.AccountRepository
import app.connection.State
import app.di.AppDefinitions
import app.login.LoginRepository
import org.koin.core.module.Module

/**
 * ClientConfigLambda's parts whose classes are in no file of the tree, moved here unchanged: kind 2's
 * AccountRepository and LoginRepository registrations, and the settings-sheet State reducers 20 to 26.
 */
class ClientConfigPending(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Each State kind returns a new copy, so the caller must keep the returned value.
            26 -> {
                (p1 as State).copy(isInfoDialogVisible = true)
            }
            25 -> {
                (p1 as State).copy(isProtocolSelectionSheetVisible = false)
            }
            24 -> {
                (p1 as State).copy(isProtocolSelectionSheetVisible = true)
            }
            // Hides both sheets in one copy, so the protocol sheet is never left visible after the
            // bottom sheet closes.
            23 -> {
                (p1 as State).copy(isBottomSheetVisible = false, isProtocolSelectionSheetVisible = false)
            }
            22 -> {
                p1 as State

                // Applying this twice restores the original recommendedOn.
                p1.copy(recommendedOn = !p1.recommendedOn)
            }
            21 -> {
                (p1 as State).copy(isInfoDialogVisible = false)
            }
            20 -> {
                (p1 as State).copy(isInfoDialogVisible = false)
            }
            2 -> {
                val module = p1 as Module

                module.factory<AccountRepository>(definition = AppDefinitions(1))
                module.factory<LoginRepository>(definition = AppDefinitions(4))
                Unit
            }
            else -> throw IllegalArgumentException("ClientConfigPending kind $kind")
        }
    }
}
