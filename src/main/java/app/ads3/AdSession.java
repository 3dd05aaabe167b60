package app.ads3;

import app.coroutine.ButtonComposable;
import app.coroutine.ConnectionStateFlow;
import app.coroutine.CoroutineAwaiter;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import nd.AdConfig;
import app.advert.metrics.BannerRetry;
import vj.CredentialPair;

/**
 * Fields stay null or false until set from outside; the connection flow and its wrapper are
 * created with the session.
 */
public final class AdSession {

    public final AdConfig eventSink;

    public String adUnitId;
    public AdManagerAdView adView;
    public CredentialPair loadState;

    public boolean loaded;

    public final ConnectionStateFlow flow =
                CoroutineAwaiter.createFlow(BannerRetry.DEFAULT);

    /**
     * Wraps the flow field above; field initializers run in order, so this line must stay after
     * it.
     */
    public final ButtonComposable flowState =
            new ButtonComposable(flow);

    public AdSession(AdConfig eventSink) {
        this.eventSink = eventSink;
    }
}
