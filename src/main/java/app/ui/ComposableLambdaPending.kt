package app.ui

import app.config.continuation.FeedbackPopupInteractor
import app.config.continuation.FeedbackReasonInteractor
import app.config.environment.AppConfig
import app.navigation.AdvertViewModel
import analytics.AnalyticsTracker
import belnolin.FlowRepository
import billing.BillingClient
import melrivio.ValueScrollState
import menu.MenuViewModel
import network.NetworkMonitor
import org.koin.core.scope.Scope
import permission.PermissionRepository
import registry.KoinRegistry
import serverlist.ServerListRepository
import app.viewmodel.StatsUseCase

/**
 * ComposableLambdaDispatcher's sites whose classes are not in the build yet, moved here unchanged:
 * 5 PermissionRepository, 17 AdvertViewModel, 23 StatsUseCase, 24 MenuViewModel, 27 ValueScrollState (the else branch).
 */
class ComposableLambdaPending(@JvmField val siteId: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (siteId) {
            5 -> PermissionRepository((p1 as Scope).get<FeedbackReasonInteractor>(FeedbackReasonInteractor::class, null, null), p1.get<FeedbackPopupInteractor>(FeedbackPopupInteractor::class, null, null))
            17 -> {
                val scope = p1 as Scope
                val flowRepository = scope.get<FlowRepository>(FlowRepository::class, null, null)
                val billingClient = scope.get<BillingClient>(BillingClient::class, null, null)
                val appConfig = scope.get<AppConfig>(AppConfig::class, null, null)
                val analyticsTracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                AdvertViewModel(appConfig, flowRepository, billingClient, analyticsTracker)
            }
            23 -> KoinRegistry.get(StatsUseCase::class.java) as StatsUseCase
            24 -> {
                val scope = p1 as Scope
                val permissionRepository = scope.get<PermissionRepository>(PermissionRepository::class, null, null)
                val appConfig = scope.get<AppConfig>(AppConfig::class, null, null)
                val serverListRepository = scope.get<ServerListRepository>(ServerListRepository::class, null, null)
                val networkMonitor = scope.get<NetworkMonitor>(NetworkMonitor::class, null, null)
                MenuViewModel(permissionRepository, appConfig, networkMonitor, serverListRepository)
            }
            else -> (p2 as ValueScrollState).currentValue()
        }
}
