// Stand-in for the AppNext SDK (not available here); only the members the mediation adapters reach.
package com.appnext.core;

public class Ad {
    private final String placementID;

    public Ad(String placementID) {
        this.placementID = placementID;
    }

    public String getPlacementID() {
        return placementID;
    }
}
