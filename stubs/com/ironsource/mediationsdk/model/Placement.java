// Stand-in for the ironSource LevelPlay SDK (not available here); only the members the mediation adapters reach.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
