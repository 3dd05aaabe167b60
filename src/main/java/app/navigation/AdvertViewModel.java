/*
 * Starts the advert loading pipeline when the view model is built, but only when the configured
 * locale reports isRu; otherwise just the three fields are set. The pipeline pairs a disconnected
 * flag from the connection state with the billing state, logs once at start, maps each pair
 * through ProxyManager, routes errors to the logging handler, and runs in the view model scope
 * until that scope is cancelled.
 */
package app.navigation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ads2.AdvertLogger;
import analytics.AnalyticsTracker;
import app.billing.BillingRepository;
import app.config.environment.AppConfig;
import app.connection.DisconnectedState;
import belnolin.ConnectionStateFlow;
import belnolin.FlowRepository;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class AdvertViewModel extends ViewModel {
    public final AppConfig config;
    public final BillingRepository billingRepository;
    public final AnalyticsTracker analyticsTracker;

    public AdvertViewModel(AppConfig appConfig, FlowRepository flowRepository, BillingRepository billingRepository, AnalyticsTracker analyticsTracker) {
        this.config = appConfig;
        this.billingRepository = billingRepository;
        this.analyticsTracker = analyticsTracker;
        if (!appConfig.environment.locale.isRu()) {
            return;
        }
        AdvertLogger.logDebug("AdvertService", null, "▶️ startAdLoadingOnDisconnect() attached");
        Flow billingState = FlowKt.distinctUntilChanged(billingRepository.connection.state.flow);
        ConnectionStateFlow connectionStatus = flowRepository.flowOf();
        // Started eagerly with false as its first value, so the flag exists before any connection
        // state arrives; repeated equal values are dropped.
        StateFlow disconnectedState = FlowKt.stateIn(FlowKt.distinctUntilChanged(FlowKt.map(connectionStatus, (state, continuation) -> state instanceof DisconnectedState)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), Boolean.FALSE);
        CombineBooleansSuspend combineBooleans = new CombineBooleansSuspend(3, null);
        // combine waits until both flows have emitted once, then pairs their latest values; the
        // billing values are cast to Boolean in the combine step.
        Flow combined = FlowKt.combine(disconnectedState, billingState, combineBooleans);
        ObserveAdvertState observeAdvertState = new ObserveAdvertState(2, 0, null);
        Flow observed = FlowKt.onStart(combined, observeAdvertState);
        ProxyManager proxyManager = new ProxyManager(this, null);
        // mapLatest: a new pair cancels the transform still running for the last one.
        Flow transformed = FlowKt.mapLatest(observed, proxyManager);
        AdvertStreamErrorHandler errorHandler = new AdvertStreamErrorHandler(3, 0, null);
        FlowKt.launchIn(FlowCatch.catchErrors(transformed, errorHandler), ViewModelKt.getViewModelScope(this));
    }
}
