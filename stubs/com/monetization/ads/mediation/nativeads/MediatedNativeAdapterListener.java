// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.nativeads;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public interface MediatedNativeAdapterListener {
    void onAdFailedToLoad(MediatedAdRequestError error);
}
