// Stand-in for the Yandex Mobile Ads SDK (not served by the registry): only the members the app calls. It serves no
// ads: every load reports "no fill".
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class InterstitialAdLoader {
    private final Context context;
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) { this.context = context; }

    public void setAdLoadListener(InterstitialAdLoadListener listener) { this.listener = listener; }

    /** Runs the request through the mediation adapters (MediatedInterstitialHost); they report "no fill". */
    public void loadAd(AdRequestConfiguration configuration) {
        if (listener != null) {
            MediatedInterstitialHost.load(context, configuration.getAdUnitId(), listener);
        }
    }
}
