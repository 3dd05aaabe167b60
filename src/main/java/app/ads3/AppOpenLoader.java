/*
 * Holds what is needed to load an app-open ad and caches the result: the AppOpenAd and the time it
 * was loaded.
 */
package app.ads3;

import android.content.Context;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.activitytracker.ActivityProviderHolder;
import config.AdConfig;

public final class AppOpenLoader {

    public final ActivityProviderHolder executor;
    public final Context context;

    /**
     * Stays null until something assigns it; the constructor never sets it.
     */
    public AppOpenAd appOpenAd;

    /**
     * When appOpenAd was loaded, in epoch milliseconds; set with it.
     */
    public long loadTime;

    public AppOpenLoader(
            ActivityProviderHolder executor,
            Context context,
            AdConfig eventSink
    ) {
        this.executor = executor;
        this.context = context;
    }

}
