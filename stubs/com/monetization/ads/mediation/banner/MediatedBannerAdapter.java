// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.banner;

import android.content.Context;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import java.util.Map;

public abstract class MediatedBannerAdapter {
    public abstract void loadBanner(Context context, MediatedBannerAdapterListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract MediatedAdapterInfo getAdapterInfo();

    public abstract MediatedAdObject getAdObject();

    public abstract void onInvalidate();

    public boolean getShouldTrackImpressionAutomatically() {
        return true;
    }

    public interface MediatedBannerAdapterListener {
        void onAdFailedToLoad(MediatedAdRequestError error);
    }
}
