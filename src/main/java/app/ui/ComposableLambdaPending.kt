package app.ui

import app.config.environment.AppConfig
import app.navigation.AdvertViewModel
import analytics.AnalyticsTracker
import belnolin.FlowRepository
import billing.BillingClient
import org.koin.core.scope.Scope
import registry.KoinRegistry
import app.viewmodel.StatsUseCase

/**
 * ComposableLambdaDispatcher's sites whose classes are not in the build yet, moved here unchanged:
 * 17 AdvertViewModel, 23 StatsUseCase.
 */
class ComposableLambdaPending(@JvmField val siteId: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (siteId) {
            17 -> {
                val scope = p1 as Scope
                val flowRepository = scope.get<FlowRepository>(FlowRepository::class, null, null)
                val billingClient = scope.get<BillingClient>(BillingClient::class, null, null)
                val appConfig = scope.get<AppConfig>(AppConfig::class, null, null)
                val analyticsTracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                AdvertViewModel(appConfig, flowRepository, billingClient, analyticsTracker)
            }
            23 -> KoinRegistry.get(StatsUseCase::class.java) as StatsUseCase
        }
}
