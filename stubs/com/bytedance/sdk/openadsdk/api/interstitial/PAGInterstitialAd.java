// Stand-in for the Pangle SDK (not available here); only the members the mediation adapters reach.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialAd {
    private final String adUnitId;

    public PAGInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
