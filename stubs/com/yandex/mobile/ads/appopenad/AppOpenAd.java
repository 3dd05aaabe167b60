// Stand-in for the Yandex Mobile Ads SDK (not served by the registry): only the members the app calls. It serves no
// ads: every load reports "no fill".
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);
    void show(Activity activity);
}
