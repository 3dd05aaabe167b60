// Stand-in for the InMobi SDK (not available here); only the members the mediation adapters reach.
package com.inmobi.ads;

public class InMobiInterstitial {
    private final long placementId;

    public InMobiInterstitial(long placementId) {
        this.placementId = placementId;
    }

    public long getPlacementId() {
        return placementId;
    }
}
