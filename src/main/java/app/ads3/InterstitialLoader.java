/*
 * Holds the activity provider holder, Context and AdConfig used to load an interstitial ad, and
 * the InterstitialAd once one is stored.
 */
package app.ads3;

import android.content.Context;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.activitytracker.ActivityProviderHolder;
import config.AdConfig;

public final class InterstitialLoader {

    public final ActivityProviderHolder executor;
    public final Context context;
    public final AdConfig eventSink;

    /**
     * Null until something assigns it; the constructor leaves it unset.
     */
    public InterstitialAd interstitialAd;

    public InterstitialLoader(
            ActivityProviderHolder executor,
            Context context,
            AdConfig eventSink
    ) {
        this.executor = executor;
        this.context = context;
        this.eventSink = eventSink;
    }

}
