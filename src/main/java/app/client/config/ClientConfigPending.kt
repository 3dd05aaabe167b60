package app.client.config

import app.account.AccountRepository
import settings.ConnectionRepository
import app.connection.State
import app.di.AppDefinitions
import app.login.LoginRepository
import emit.flow.MessageDispatcher
import app.servers.ServerListRepository
import settingsdao.SettingsDao
import org.koin.core.module.Module

/**
 * ClientConfigLambda's kinds whose classes are not in the build yet, moved here unchanged: the
 * Koin module bodies 27 and 2 and the settings-sheet State reducers 20 to 26.
 */
class ClientConfigPending(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            27 -> {
                val module = p1 as Module
                module.factory<ServerListRepository>(definition = AppDefinitions(5))
                Unit
            }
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
                // Koin factory definitions build a new instance on every lookup rather than
                // sharing one.
                val module = p1 as Module

                module.factory<ConnectionRepository>(definition = AppDefinitions(0))
                module.factory<AccountRepository>(definition = AppDefinitions(1))
                module.factory<MessageDispatcher>(definition = AppDefinitions(2))
                module.factory<SettingsDao>(definition = AppDefinitions(3))
                module.factory<LoginRepository>(definition = AppDefinitions(4))
                Unit
            }
            else -> throw IllegalArgumentException("ClientConfigPending kind $kind")
        }
    }
}
