// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.nativeads;

import android.content.Context;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import java.util.Map;

public abstract class MediatedNativeAdapter {
    public abstract void loadAd(Context context, MediatedNativeAdapterListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder().build();
    }

    public MediatedAdObject getAdObject() {
        return null;
    }

    public void onInvalidate() {
    }
}
