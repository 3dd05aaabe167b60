// Stand-in for the Yandex Mobile Ads SDK (not served by the registry): only the members the app calls. It serves no
// ads: every load reports "no fill".
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) { super(context); }
}
