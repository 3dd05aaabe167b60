package app.ui

import org.koin.core.scope.Scope
import registry.KoinRegistry
import app.viewmodel.StatsUseCase

/**
 * ComposableLambdaDispatcher's sites whose classes are not in the build yet, moved here unchanged:
 * 23 StatsUseCase.
 */
class ComposableLambdaPending(@JvmField val siteId: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (siteId) {
            23 -> KoinRegistry.get(StatsUseCase::class.java) as StatsUseCase
            else -> throw IllegalArgumentException("Unknown site id: $siteId")
        }
}
