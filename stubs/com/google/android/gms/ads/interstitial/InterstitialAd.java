// Stand-in for the Google Mobile Ads SDK (not available here); loads answer "no fill". Members are added as callers need them.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    /**
     * Calls back with no fill before returning, whatever the unit; the SDK answers asynchronously.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null, null));
    }

    public abstract String getAdUnitId();

    public abstract void show(Activity activity);

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract OnPaidEventListener getOnPaidEventListener();
}
