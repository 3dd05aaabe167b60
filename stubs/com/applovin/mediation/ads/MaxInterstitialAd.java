// Stand-in for the AppLovin SDK (not available here); only the members the mediation adapters reach.
package com.applovin.mediation.ads;


public class MaxInterstitialAd {
    private final String adUnitId;

    public MaxInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
