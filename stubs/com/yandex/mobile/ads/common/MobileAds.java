// Stand-in for the Yandex Mobile Ads SDK (not served by the registry): only the members the app calls. It serves no
// ads: every load reports "no fill".
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    private static volatile Boolean userConsent;
    private static volatile Boolean locationConsent;
    private static volatile Boolean ageRestrictedUser;

    /** Starts nothing: reports initialization complete at once. */
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void setUserConsent(boolean consent) { userConsent = consent; }
    public static void setLocationConsent(boolean consent) { locationConsent = consent; }
    public static void setAgeRestrictedUser(boolean restricted) { ageRestrictedUser = restricted; }
}
