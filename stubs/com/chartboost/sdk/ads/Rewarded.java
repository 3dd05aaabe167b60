// Stand-in for the Chartboost SDK (not available here); only the members the mediation adapters reach.
package com.chartboost.sdk.ads;

public class Rewarded {
    private final String location;

    public Rewarded(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
