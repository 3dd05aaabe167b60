// Stand-in for the Yandex Mobile Ads SDK's mediation host (the SDK is not served by the registry). The SDK creates a
// mediation adapter by its class name for each network of an ad unit's waterfall and calls the adapter's
// load/show/invalidate. No ad server gives a waterfall here, so an interstitial request runs through the Google
// adapters bundled with the app (AdMob, then Ad Manager) with the app's unit id as their server extra; a class that is
// not bundled is skipped. They answer "no fill", and so does the request.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.yandex.mobile.ads.common.AdRequestError;
import java.util.Collections;
import java.util.Map;

final class MediatedInterstitialHost {
    static final String[] WATERFALL = {
            "com.yandex.mobile.ads.mediation.interstitial.AdMobInterstitialAdapter",
            "com.yandex.mobile.ads.mediation.interstitial.AdManagerInterstitialAdapter",
    };

    private MediatedInterstitialHost() {}

    static void load(Context context, String adUnitId, InterstitialAdLoadListener listener) {
        loadFrom(0, context, adUnitId, listener, null);
    }

    private static void loadFrom(int index, Context context, String adUnitId, InterstitialAdLoadListener listener,
                                 MediatedAdRequestError lastError) {
        if (index >= WATERFALL.length) {
            listener.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL,
                    "Ad request completed successfully, but there are no ads available."
                            + (lastError != null ? " Last network: " + lastError.getDescription() : "")));
            return;
        }
        MediatedInterstitialAdapter adapter;
        try {
            adapter = (MediatedInterstitialAdapter) Class.forName(WATERFALL[index]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException notBundled) {
            loadFrom(index + 1, context, adUnitId, listener, lastError);
            return;
        }
        final boolean[] done = {false};
        Map<String, String> serverExtras = Collections.singletonMap("ad_unit_id", adUnitId);
        adapter.loadInterstitial(context, error -> {
            if (done[0]) return;
            done[0] = true;
            adapter.onInvalidate();
            loadFrom(index + 1, context, adUnitId, listener, error);
        }, Collections.<String, Object>emptyMap(), serverExtras);
        if (!done[0] && adapter.isLoaded()) {
            done[0] = true;
            listener.onAdLoaded(new Mediated(adapter));
        }
    }

    /** An interstitial a mediation adapter loaded: shown by the adapter, invalidated after its show. */
    static final class Mediated implements InterstitialAd {
        private final MediatedInterstitialAdapter adapter;
        private InterstitialAdEventListener eventListener;

        Mediated(MediatedInterstitialAdapter adapter) { this.adapter = adapter; }

        @Override
        public void setAdEventListener(InterstitialAdEventListener listener) { this.eventListener = listener; }

        @Override
        public void show(Activity activity) {
            adapter.showInterstitial(activity);
            if (eventListener != null) eventListener.onAdShown();
            adapter.onInvalidate();
        }
    }
}
