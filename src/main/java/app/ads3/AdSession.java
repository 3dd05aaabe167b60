/*
 * Holds the mutable state of one ad session: the ad unit id, the current ad view, a load-state
 * pair and a loaded flag, plus a state flow of status values.
 */
package app.ads3;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import config.AdConfig;
import app.advert.metrics.BannerRetry;
import kotlin.Pair;

public final class AdSession {

    public final AdConfig eventSink;

    public String adUnitId;
    public AdManagerAdView adView;
    public Pair loadState;

    public boolean loaded;

    /**
     * Starts at BannerRetry.INSTANCE; flowState wraps it with asStateFlow, so holders of flowState
     * can read and collect it but not emit into it.
     */
    public final MutableStateFlow flow =
                StateFlowKt.MutableStateFlow(BannerRetry.INSTANCE);

    public final kotlinx.coroutines.flow.StateFlow flowState =
            FlowKt.asStateFlow(flow);

    public AdSession(AdConfig eventSink) {
        this.eventSink = eventSink;
    }
}
