// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.appopenad;

import android.app.Activity;
import android.content.Context;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;
import java.util.Map;

public abstract class MediatedAppOpenAdAdapter {
    public abstract void loadAppOpenAd(Context context, MediatedAppOpenAdAdapterListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract boolean isLoaded();

    public abstract void showAppOpenAd(Activity activity);

    public abstract MediatedAdapterInfo getAdapterInfo();

    public abstract MediatedAdObject getAdObject();

    public abstract void onInvalidate();

    public boolean getShouldTrackImpressionAutomatically() {
        return true;
    }

    /**
     * The listener here can only report a failed load, while the SDK's listener also has callbacks
     * for a loaded and a shown ad.
     */
    public interface MediatedAppOpenAdAdapterListener {
        void onAppOpenAdFailedToLoad(MediatedAdRequestError error);
    }
}
