// Stand-in for the ironSource LevelPlay SDK (not available here); only the members the mediation adapters reach.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.model.Placement;

public final class IronSource {
    private IronSource() {
    }

    /** The stand-in has no placement configuration, so no placement is known. */
    public static InterstitialPlacement getInterstitialPlacementInfo(String placementName) {
        return null;
    }

    public static Placement getRewardedVideoPlacementInfo(String placementName) {
        return null;
    }
}
