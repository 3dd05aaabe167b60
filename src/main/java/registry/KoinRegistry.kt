package registry

import org.koin.core.context.GlobalContext

/** Looks an instance up by class in the started app's Koin graph (ComposableLambdaDispatcher 16, 19-23). */
object KoinRegistry {
    @JvmStatic
    fun get(type: Class<*>): Any = GlobalContext.get().get(type.kotlin, null, null)
}
