package app.config4

import app.location.LocationProvider
import app.settings.SettingsRepository
import app.ui.ComposableLambdaDispatcher
import app.wiring.WiringFunction
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import permission.PermissionRepository

/**
 * DispatchFunction's registrations of types the build lacks, moved here unchanged: kind 22's
 * SettingsRepository and LocationProvider, kind 27's PermissionRepository.
 */
class PendingDefinitions(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        22 -> {
            val it = p1 as Module
            val definition10 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SettingsRepository::class,
                null,
                WiringFunction(27),
                Kind.Factory
            )
         it.indexPrimaryType (
        FactoryInstanceFactory(definition10),
    )

 val definition11 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    LocationProvider::class,
    null,
    WiringFunction(28),
    Kind.Factory
)
 it.indexPrimaryType (
    FactoryInstanceFactory(definition11),
)
            Unit
        }
        else -> {
            val it = p1 as Module
 // The only Singleton in this group, between two Factory definitions.
 val definition1 = BeanDefinition(
    ScopeRegistry.rootScopeQualifier,
    PermissionRepository::class,
    null,
    ComposableLambdaDispatcher(5),
    Kind.Singleton
)
 it.indexPrimaryType (
    SingleInstanceFactory(definition1),
)
            Unit
        }
    }
}
