// Stand-in for the Pangle SDK (not available here); only the members the mediation adapters reach.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedAd {
    private final String adUnitId;

    public PAGRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
