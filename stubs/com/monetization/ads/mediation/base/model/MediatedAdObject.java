// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.base.model;

public class MediatedAdObject {
    private final Object ad;
    private final MediatedAdObjectInfo info;

    public MediatedAdObject(Object ad, MediatedAdObjectInfo info) {
        this.ad = ad;
        this.info = info;
    }

    public Object getAd() {
        return ad;
    }

    public MediatedAdObjectInfo getInfo() {
        return info;
    }
}
