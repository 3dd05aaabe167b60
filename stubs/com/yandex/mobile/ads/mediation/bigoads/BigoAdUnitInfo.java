// Stand-in for the BIGO Ads mediation adapter internals (not available here): the ad unit ids read from the extras.
package com.yandex.mobile.ads.mediation.bigoads;

public class BigoAdUnitInfo {
    private final String appId;
    private final String slotId;
    private final String adPlacementId;
    private final String bidId;

    public BigoAdUnitInfo(String appId, String slotId, String adPlacementId, String bidId) {
        this.appId = appId;
        this.slotId = slotId;
        this.adPlacementId = adPlacementId;
        this.bidId = bidId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public String getBidId() {
        return bidId;
    }
}
