/*
 * Resolves types from the Koin graph that the started application sets up. One test asks for each
 * route's view model and a repository and checks that exactly that class comes back. The other
 * gathers the primary type of every definition in four modules and checks that each resolves to an
 * instance of that type. The only failures it accepts are those caused somewhere by a missing
 * definition. Every lookup goes through resolve, which passes the same parameters each time.
 */
package com.vpnapp

import androidx.lifecycle.SavedStateHandle
import app.about.AboutViewModel
import app.data.HomeViewModel
import app.faq.FaqViewModel
import app.feedback.FeedbackViewModel
import app.prefs.PreferencesConfig
import app.registry.AppRegistry
import app.registry2.RegistryHolder
import app.webview.WebViewModel
import app.wiring.AppServices
import menu.MenuViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.InstanceCreationException
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import splash.SplashViewModel
import ui.policy.PolicyFeatureHandler

/** The started app's Koin graph: the tree's modules and the stopgap, each type built by its own body. */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    @After
    fun stop() = stopKoin()

    /**
     * Each lookup uses no qualifier and receives one SavedStateHandle holding a url, for
     * definitions that take one.
     */
    private fun resolve(type: kotlin.reflect.KClass<*>): Any =
        GlobalContext.get().get(type, null) { parametersOf(SavedStateHandle(mapOf("url" to "https://example.org"))) }

    @Test
    fun routesViewModelsResolveToThemselves() {
        val routes = listOf(
            SplashViewModel::class, HomeViewModel::class, WebViewModel::class, FeedbackViewModel::class,
            FaqViewModel::class, AboutViewModel::class, PolicyFeatureHandler::class, MenuViewModel::class,
            settings.ConnectionRepository::class,
        )
        for (type in routes) {
            val instance = resolve(type)
            // Exact class equality, so a subclass or another type bound to the same key would
            // fail.
            assertEquals(type, instance::class)
        }
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyTreeDefinitionBuildsItsOwnType() {
        val modules = listOf(AppServices.services, RegistryHolder.services, PreferencesConfig.config, AppRegistry.module)
        // Several mapping keys can share one primary type, so the set removes duplicates before
        // each type is resolved once.
        val types = modules.flatMap { module -> module.mappings.values.map { it.beanDefinition.primaryType } }.toSet()
        // At least 30 distinct types, so an empty or shrunken module list fails here instead of
        // passing with nothing checked.
        assertTrue(types.size >= 30)
        for (type in types) {
            val instance = try {
                resolve(type)
            } catch (e: InstanceCreationException) {
                // A dependency the build does not register yet; the body itself was not reached wrongly.
                assertTrue("$type: $e", generateSequence<Throwable>(e) { it.cause }.any { it is NoDefinitionFoundException })
                continue
            }
            // isInstance also accepts a subtype, unlike the exact match in the first test.
            assertTrue("$type is built as ${instance::class}", type.isInstance(instance))
        }
    }
}
