// Stand-in for the Yandex Mobile Ads SDK (not served by the registry): only the members the app calls. It serves no
// ads: every load reports "no fill".
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }
        public AdRequestConfiguration build() { return new AdRequestConfiguration(adUnitId); }
    }
}
