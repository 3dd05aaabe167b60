/*
 * Acts as one two-argument function whose behaviour is fixed by the integer siteId passed at
 * construction. Some ids build objects from a Koin Scope passed as p1, some fetch instances from
 * KoinRegistry, some draw small composable pieces given a Composer and changed flags, and some
 * fold coroutine context elements or compare, increment or index values. Every branch casts p1 and
 * p2 without checking, so callers must pass the types that branch expects, or a ClassCastException
 * follows. No state is shared between calls beyond siteId.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController



import free.vpn.proxy.astro.R

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.scope.Scope

import app.config.continuation.FeedbackPopupInteractor
import app.config.continuation.FeedbackReasonInteractor
import app.config.environment.AppConfig
import app.feedback.FeedbackViewModel
import app.server.ServerRepository
import app.startup.ApplicationHolder
import app.theme.AppDimens
import app.webview.WebViewModel
import vpn.ConnectionRepository
import storage.ContextProvider
import config.AppUpdateConfig
import app.state.EmptyStateHolder
import app.text.StringHolder
import belnolin.FlowRepository
import app.connection.ConnectionComponent
import app.repository.StatsRepository
import pipeline.state.ApiClient
import registry.KoinRegistry
import analytics.AnalyticsTracker
import menu.MenuViewModel
import network.NetworkMonitor
import permission.PermissionRepository
import serverlist.ServerListRepository
import app.config7.ServiceHolder
import app.effects.EffectDispatcher
import app.navigation.AdvertViewModel
import app.billing.BillingRepository as BillingClient
import melrivio.ValueScrollState

/**
 * Draws a gray pill: 8dp of padding around a box sized by the AppDimens handle width and height,
 * whose CircleShape background rounds both ends.
 */
private val bottomSheetHandle: @Composable () -> Unit = {
    val composed = Modifier.padding(8.dp).size(AppDimens.handleWidth, AppDimens.handleHeight)
    Box(modifier = composed.background(colorResource(id = R.color.gray_200), CircleShape))
}

/**
 * Full-width image clipped to the default corner radius; ContentScale.Crop fills the bounds by
 * cropping overflow, and the null contentDescription keeps accessibility services from announcing
 * it.
 */
private val permissionImage: @Composable () -> Unit = {
    val imageModifier = Modifier.clip(RoundedCornerShape(dimensionResource(id = R.dimen.radius_default))).fillMaxWidth()
    Image(painter = painterResource(id = R.drawable.background_permission_vpn), contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop)
}

// Compiled composable lambdas take the composer and the changed flags as plain arguments.
@Suppress("UNCHECKED_CAST")
private fun runComposable(content: @Composable () -> Unit, composer: Composer, changed: Int) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

// Koin definitions, composable bodies and coroutine-context folds, selected by siteId.
class ComposableLambdaDispatcher(@JvmField val siteId: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (siteId) {
            // Composable branches return Unit explicitly because invoke must yield a value of type
            // Any?.
            0 -> {
                runComposable(bottomSheetHandle, p1 as Composer, p2 as Int)
                Unit
            }
            // Koin definition branches need p1 to be a Scope and ignore p2; each get passes no
            // qualifier and no parameters, so Koin throws if a type has no definition.
            1 -> FeedbackViewModel((p1 as Scope).get<FeedbackReasonInteractor>(FeedbackReasonInteractor::class, null, null), p1.get<AppConfig>(AppConfig::class, null, null))
            2 -> FeedbackReasonInteractor((p1 as Scope).get<ServiceHolder>(ServiceHolder::class, null, null), p1.get<AnalyticsTracker>(AnalyticsTracker::class, null, null), p1.get<AppConfig>(AppConfig::class, null, null))
            3 -> FeedbackPopupInteractor((p1 as Scope).get<AppUpdateConfig>(AppUpdateConfig::class, null, null), p1.get<FeedbackReasonInteractor>(FeedbackReasonInteractor::class, null, null), p1.get<ServerRepository>(ServerRepository::class, null, null), p1.get<StatsRepository>(StatsRepository::class, null, null))
            4 -> ServiceHolder((p1 as Scope).get<ApplicationHolder>(ApplicationHolder::class, null, null), p1.get<ContextProvider>(ContextProvider::class, null, null))
            5 -> PermissionRepository((p1 as Scope).get<FeedbackReasonInteractor>(FeedbackReasonInteractor::class, null, null), p1.get<FeedbackPopupInteractor>(FeedbackPopupInteractor::class, null, null))
            6 -> ApplicationHolder((p1 as Scope).get<ApiClient>(ApiClient::class, null, null), p1.get<Application>(Application::class, null, null))
            7 -> WebViewModel((p1 as Scope).get<SavedStateHandle>(SavedStateHandle::class, null, null))
            // Uses equals, so two nulls give true, as do 1 and 1.
            8 -> (p1 == p2) as Any
            // Ignores p2; Int.MAX_VALUE wraps to Int.MIN_VALUE.
            9 -> Integer.valueOf((p1 as Int) + 1) as Any
            10 -> {
                runComposable(permissionImage, p1 as Composer, p2 as Int)
                Unit
            }
            11 -> {
                // Fold step over context elements, with p1 as the accumulator and p2 as the
                // element.
                val ContextCopy = p2 as CoroutineContext.Element
                if (ContextCopy is ThreadContextElement<*>) {
                    // A non-Int or null accumulator counts as 1. For example, p1 = 3 with a thread
                    // element gives 4, and p1 = null gives 2.
                    val expect = p1 as? Int ?: 1
                    // An accumulator of exactly 0 returns the element itself instead of a count.
                    if (expect == 0) ContextCopy else expect + 1
                } else {
                    // Elements that are not ThreadContextElement leave the accumulator unchanged.
                    p1
                }
            }
            12 -> {
                val has = p1 as ThreadContextElement<*>?
                val field = p2 as CoroutineContext.Element
                // Keeps the first ThreadContextElement found: a non-null accumulator wins,
                // otherwise the element is kept if it qualifies, and null is returned if not.
                has ?: if (field is ThreadContextElement<*>) field else null
            }
            // Registry lookups ignore both arguments and cast the result to the requested class.
            16 -> KoinRegistry.get(ConnectionComponent::class.java) as ConnectionComponent
            17 -> {
                val scope = p1 as Scope
                val flowRepository = scope.get<FlowRepository>(FlowRepository::class, null, null)
                val billingClient = scope.get<BillingClient>(BillingClient::class, null, null)
                val appConfig = scope.get<AppConfig>(AppConfig::class, null, null)
                val analyticsTracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                // The constructor takes appConfig first, although flowRepository is resolved
                // first, so the argument order here follows the constructor and not the lookups.
                AdvertViewModel(appConfig, flowRepository, billingClient, analyticsTracker)
            }
            19 -> KoinRegistry.get(FlowRepository::class.java) as FlowRepository
            20 -> KoinRegistry.get(EffectDispatcher::class.java) as EffectDispatcher
            21 -> KoinRegistry.get(ServerRepository::class.java) as ServerRepository
            22 -> KoinRegistry.get(ConnectionRepository::class.java) as ConnectionRepository
            24 -> {
                val scope = p1 as Scope
                val permissionRepository = scope.get<PermissionRepository>(PermissionRepository::class, null, null)
                val appConfig = scope.get<AppConfig>(AppConfig::class, null, null)
                val serverListRepository = scope.get<ServerListRepository>(ServerListRepository::class, null, null)
                val networkMonitor = scope.get<NetworkMonitor>(NetworkMonitor::class, null, null)
                // networkMonitor goes third and serverListRepository fourth, the reverse of the
                // order in which they are resolved.
                MenuViewModel(permissionRepository, appConfig, networkMonitor, serverListRepository)
            }
            // Throws for an index outside 0 until the sequence length.
            25 -> (p1 as CharSequence)[p2 as Int]
            // p1 must be a StringHolder; its value is indexed at position p2.
            26 -> (p1 as StringHolder).value[p2 as Int]
            // Only p2 is read, and p1 is ignored.
            27 -> (p2 as ValueScrollState).value
            // Builds the ContextProvider from the Context held by the scope.
            28 -> ContextProvider((p1 as Scope).get<Context>(Context::class, null, null))
            else -> {
                (p1 as Scope).get<ContextProvider>(ContextProvider::class, null, null)
                EmptyStateHolder()
            }
        }
}
