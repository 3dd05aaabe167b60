// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.banner;

public class MediatedBannerSize {
    private final int width;
    private final int height;

    public MediatedBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
