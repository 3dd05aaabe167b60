package app.client.config

import app.account.AccountRepository
import app.di.AppDefinitions
import app.login.LoginRepository
import org.koin.core.module.Module

/**
 * ClientConfigLambda's parts whose classes are in no file of the tree, moved here unchanged: kind 2's
 * AccountRepository and LoginRepository registrations.
 */
class ClientConfigPending(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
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
