// Stand-in for the Chartboost SDK (not available here); only the members the mediation adapters reach.
package com.chartboost.sdk.ads;

public class Interstitial {
    private final String location;

    public Interstitial(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
