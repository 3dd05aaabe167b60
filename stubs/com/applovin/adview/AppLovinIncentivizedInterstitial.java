// Stand-in for the AppLovin SDK (not available here); only the members the mediation adapters reach.
package com.applovin.adview;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;

    public AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
