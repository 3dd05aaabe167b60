// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.base.prefetch;

public interface MediatedAdapterPrefetchListener {
    void onPrefetched();

    void onPrefetchFailed(String reason);
}
