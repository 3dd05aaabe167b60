// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.base.model;

public class MediatedAdObjectInfo {
    private final String adUnitId;
    private final String adId;

    private MediatedAdObjectInfo(String adUnitId, String adId) {
        this.adUnitId = adUnitId;
        this.adId = adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdId() {
        return adId;
    }

    public static class Builder {
        private String adUnitId;
        private String adId;

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public MediatedAdObjectInfo build() {
            return new MediatedAdObjectInfo(adUnitId, adId);
        }
    }
}
