package app.di

import app.effects.EffectDispatcher
import app.storage.DatabaseProvider
import com.vpnapp.persistent.VpnDatabase
import emit.flow.MessageDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.ConnectionRepository
import settings.SettingsInteractor

/**
 * The Koin definition bodies that ClientConfigLambda's module kinds register, selected by [kind]
 * (0 the settings view model, 2 the settings writer, 3 the settings DAO, 5 the server list).
 */
class AppDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, parameters: ParametersHolder): T = when (kind) {
        0 -> ConnectionRepository(SettingsInteractor(scope.get()), EffectDispatcher(DatabaseProvider(scope.get())), scope.get())
        2 -> MessageDispatcher(scope.get())
        3 -> scope.get<VpnDatabase>().settingsDao()
        5 -> scope.get<VpnDatabase>().serverRepository()
        else -> throw IllegalArgumentException("AppDefinitions kind $kind")
    } as T
}
