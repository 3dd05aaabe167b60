// Stand-in for the Yandex Mobile Ads SDK (not served by the registry): only the members the app calls. It serves no
// ads: every load reports "no fill".
package com.yandex.mobile.ads.instream;

public class MobileInstreamAds {
    private static volatile boolean adGroupPreloading;

    public static void setAdGroupPreloading(boolean enabled) { adGroupPreloading = enabled; }
}
