package app.navigation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ads2.AdvertLogger;
import app.analytics.AnalyticsTracker;
import app.billing.BillingRepository;
import app.config.environment.AppConfig;
import app.belnolin.ConnectionStatus;
import belnolin.FlowRepository;
import app.coroutine.e1_2;
import app.coroutine.i1_2;
import kotlinx.coroutines.flow.Flow;
import app.coroutine.l_2;
import app.coroutine.n0;
import app.coroutine.o0_2;
import app.coroutine.r1_2;
import app.coroutine.t_2;
import app.coroutine.y_2;
import cl.j_2;

/**
 * Wires ad loading to connection and billing state. All wiring happens in the constructor.
 */
public final class AdvertViewModel extends ViewModel {
    public final AppConfig config;
    public final BillingRepository billingRepository;
    public final AnalyticsTracker analyticsTracker;

    public AdvertViewModel(AppConfig appConfig, FlowRepository flowRepository, BillingRepository billingRepository, AnalyticsTracker analyticsTracker) {
        this.config = appConfig;
        this.billingRepository = billingRepository;
        this.analyticsTracker = analyticsTracker;
        // Outside the ru locale the constructor returns here, and no stream is built or launched.
        if (!appConfig.environment.locale.isRu()) {
            return;
        }
        AdvertLogger.logDebug("AdvertService", null, "▶️ startAdLoadingOnDisconnect() attached");
        Flow billingState = t_2.m(billingRepository.connection.state.flow);
        ConnectionStatus connectionStatus = flowRepository.flowOf();
        i1_2 disconnectedState = t_2.y(t_2.m(new l_2(connectionStatus, 4)), ViewModelKt.getViewModelScope(this), r1_2.a, Boolean.FALSE);
        CombineBooleansSuspend combineBooleans = new CombineBooleansSuspend(3, null);
        e1_2 combined = new e1_2(disconnectedState, billingState, combineBooleans);
        // Nesting order: the start log wraps the combined pair, ProxyManager's transform wraps
        // that, and the error handler wraps the outermost stream.
        ObserveAdvertState observeAdvertState = new ObserveAdvertState(2, 0, null);
        y_2 observed = new y_2(observeAdvertState, combined);
        ProxyManager proxyManager = new ProxyManager(this, null);
        int concurrency = o0_2.a;
        n0 latest = new n0(proxyManager, null);
        al.a_2 overflow = al.a_2.SUSPEND;
        kotlin.coroutines.EmptyCoroutineContext context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        j_2 transformed = new j_2(latest, observed, context, -2, overflow);
        AdvertStreamErrorHandler errorHandler = new AdvertStreamErrorHandler(3, 0, null);
        // Launched with the view-model scope. Nothing is returned or kept.
        t_2.v(new y_2(transformed, errorHandler), ViewModelKt.getViewModelScope(this));
    }
}
