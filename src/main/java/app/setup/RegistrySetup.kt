@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.setup

import app.client.config.ClientConfigLambda
import app.config4.DispatchFunction
import app.ui.ComposableLambdaDispatcher
import app.webview.WebViewModel
import menu.MenuViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * The body of AppRegistry's module (kind 24): the module kinds of DispatchFunction that no other
 * holder runs (15, 16, 21, 22, 27: policy, update checks, servers, settings, feedback, the menu's
 * store, the app holders), those of ClientConfigLambda (2 and 27: the settings view model, writer and
 * DAO, the server list), and the view models whose definitions are ComposableLambdaDispatcher sites
 * (7: the web view, 24: the menu).
 */
class RegistrySetup(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        24 -> {
            val it = p1 as Module
            for (moduleKind in intArrayOf(15, 16, 21, 22, 27)) {
                DispatchFunction(moduleKind).invoke(it)
            }
            for (moduleKind in intArrayOf(2, 27)) {
                ClientConfigLambda(moduleKind).invoke(it)
            }
            val definition0 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WebViewModel::class,
                null,
                ComposableLambdaDispatcher(7),
                Kind.Factory
            )
            it.indexPrimaryType(FactoryInstanceFactory(definition0))
            val definition1 = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MenuViewModel::class,
                null,
                ComposableLambdaDispatcher(24),
                Kind.Factory
            )
            it.indexPrimaryType(FactoryInstanceFactory(definition1))
            Unit
        }
        else -> throw IllegalArgumentException("RegistrySetup kind $kind")
    }
}
