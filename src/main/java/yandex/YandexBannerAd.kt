package yandex

import com.yandex.mobile.ads.banner.BannerAdView
import config.AdConfig

/**
 * Yandex banner state, the counterpart of app.ads3.AdSession: the view, its unit id, the size it
 * was loaded at (width, height in dp) and whether an ad is in it.
 */
class YandexBannerAd(val config: AdConfig) {
    var adUnitId: String? = null
    var adView: BannerAdView? = null
    var loadState: Pair<Int, Int>? = null
    var loaded: Boolean = false
}
