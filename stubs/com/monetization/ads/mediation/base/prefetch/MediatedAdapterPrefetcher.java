// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.base.prefetch;

import android.content.Context;
import java.util.Map;

public interface MediatedAdapterPrefetcher {
    void prefetchAd(Context context, Map<String, String> extras, MediatedAdapterPrefetchListener listener);
}
