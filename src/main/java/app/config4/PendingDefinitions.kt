package app.config4

import app.location.LocationProvider
import app.wiring.WiringFunction
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * DispatchFunction's registration of a type the build lacks, moved here unchanged: kind 22's
 * LocationProvider.
 */
class PendingDefinitions(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        22 -> {
            val it = p1 as Module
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
        else -> throw IllegalArgumentException("PendingDefinitions kind $kind")
    }
}
