// Stand-in for the AppNext SDK (not available here); only the members the mediation adapters reach.
package com.appnext.nativeads;

public class NativeAd {
    private final String bannerID;

    public NativeAd(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getBannerID() {
        return bannerID;
    }
}
