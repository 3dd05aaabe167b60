/*
 * Puts a banner ad into the given ViewGroup, reusing the banner kept in the selected ad source's
 * bannerHolder when it matches the request. The Google and Yandex branches follow the same path.
 * Each picks the unit key and compares the holder's stored adUnitId, loadState (width and height
 * in dp) and loaded flag with this call. It then either returns, moves the cached view into
 * viewGroup, or builds, attaches and loads a new view. The holder's adView, adUnitId, loadState
 * and loaded fields carry state between calls, so a later call sees what an earlier one stored.
 */
package app.vpn3

import android.view.View
import android.view.ViewGroup
import app.ads.AdvertisementRepository
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import app.ads3.AdSession
import app.advert.metrics.AdNetwork
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import yandex.YandexBannerAd

/**
 * BannerLoadCoroutine's loadAdBanner, moved here while that file's startBannerFlow cannot compile.
 * The selected source's kind picks the network (0 Google, any other Yandex), and its bannerHolder
 * is that network's banner state.
 */
object AdBannerLoader {
	suspend fun loadAdBanner(
		repo: AdvertisementRepository,
		viewGroup: ViewGroup,
		widthDp: Int,
		heightDp: Int
	) {
		val ads = repo.selectAdSource()
		when {
			// Any kind other than 0 takes the Yandex path and casts bannerHolder to
			// YandexBannerAd; a holder of another type throws ClassCastException here.
			ads.kind != 0 -> {
				val yandexAd = ads.bannerHolder as YandexBannerAd
				// The stored network preference picks the unit key: bannerAdId when it names
				// Yandex, otherwise sessionTag.
				val key = if ((repo.prefs.sharedPreferences.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK", "").orEmpty() == AdNetwork.Yandex.key)) {
					repo.remoteConfig.bannerAdId
				} else {
					repo.remoteConfig.sessionTag
				}
				val currentState = Pair(widthDp, heightDp)
				AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "🔄 loadBanner() called | key=$key size=$currentState")
				// Pair equality is by value, so a call with (360, 60) matches a stored (360, 60)
				// even though the Pair objects differ.
				val isSameLoadState = yandexAd.adUnitId == key && yandexAd.loadState == currentState
				val isAlreadyLoaded = yandexAd.adView != null && yandexAd.loaded
				val isSameParent = yandexAd.adView?.parent == viewGroup
				when {
					// Same unit, same size, already loaded and already in this ViewGroup: nothing
					// to do.
					isSameLoadState && isAlreadyLoaded && isSameParent -> {
						AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "♻️ Reusing already loaded banner (same ViewGroup)")
						return
					}
					
					// Same banner, but it sits in another container. A View can have only one
					// parent, so it is removed from the old parent before addView, which would
					// otherwise throw IllegalStateException.
					isSameLoadState && isAlreadyLoaded -> {
						val adView = yandexAd.adView
						val oldParent = adView?.parent as? ViewGroup
						if (oldParent != null) {
							oldParent.removeView(adView)
						}
						viewGroup.removeAllViews()
						viewGroup.addView(adView)
						AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "🔁 Reattached cached banner to new ViewGroup")
						return
					}
					
					else -> {
						AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "🆕 Creating and loading new BannerAdView")
						// The first matching rule wins. For example, 360×60 dp fails the 728,
						// 300×250 and 320×100 rules and gets 320×50. 310×260 gets 300×250, 280×40
						// reaches the width-below-320 rule and gets 100×100, and 400×40 falls to
						// the default 320×50.
						val (bannerWidth, bannerHeight) = when {
							widthDp >= 728 -> 728 to 90
							widthDp >= 300 && heightDp >= 250 -> 300 to 250
							widthDp >= 320 && heightDp >= 100 -> 320 to 100
							widthDp >= 320 && heightDp >= 50 -> 320 to 50
							widthDp < 320 -> 100 to 100
							else -> 320 to 50
						}
						val adSize = BannerAdSize.inlineSize(viewGroup.context, bannerWidth, bannerHeight)
						val newAdView = BannerAdView(viewGroup.context).apply {
							setAdSize(adSize)
							setAdUnitId(key)
						}
						// The holder fields are written before the load starts, with loaded false.
						// A call that arrives before any result therefore fails the loaded check
						// and builds a new banner rather than reusing an unloaded view.
						yandexAd.adView = newAdView
						yandexAd.adUnitId = key
						yandexAd.loadState = currentState
						yandexAd.loaded = false
						// The container is emptied first, so only the new banner shows in it.
						viewGroup.removeAllViews()
						viewGroup.addView(newAdView)
						
						newAdView.setBannerAdEventListener(object : com.yandex.mobile.ads.banner.BannerAdEventListener {
							override fun onAdLoaded() {
								AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "✅ Banner loaded successfully")
								// 1.Успешная загрузка рекламы
							}
							
							override fun onAdFailedToLoad(error: AdRequestError) {
								AdvertLogger.logError("BANNER", AdProvider.Yandex, "❌ Failed to load banner [${error.code}]: ${error.description}", null)
							}
							
							override fun onAdClicked() {
								AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "👆 Banner clicked")
							}
							
							override fun onLeftApplication() {
								AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "🛫 Left application")
							}
							
							override fun onReturnedToApplication() {
								AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "🔙 Returned to application")
							}
							
							override fun onImpression(impressionData: ImpressionData?) {
								val rawDataString = impressionData?.rawData?.toString()
								AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "👀 Ad impression: $rawDataString")
							}
						})
						
						AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "📤 Calling loadAd()")
						// loadAd only starts the request; its outcome arrives later through the
						// listener, after this function has returned.
						newAdView.loadAd(AdRequest.Builder().build())
					}
				}
			}
			
			else -> {
				val googleAd = ads.bannerHolder as AdSession
				// Same key rule as the Yandex branch: bannerAdId when the stored network is
				// Yandex, otherwise sessionTag.
				val key = if ((repo.prefs.sharedPreferences.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK", "").orEmpty() == AdNetwork.Yandex.key)) repo.remoteConfig.bannerAdId else repo.remoteConfig.sessionTag
				val currentState = Pair(widthDp, heightDp)
				AdvertLogger.logDebug("BANNER", AdProvider.Google, "🔄 loadBanner() called | key=$key size=$currentState")
				val isSameLoadState = googleAd.adUnitId == key && googleAd.loadState == currentState
				val isAlreadyLoaded = googleAd.adView != null && googleAd.loaded
				val isSameParent = googleAd.adView?.parent == viewGroup
				when {
					isSameLoadState && isAlreadyLoaded && isSameParent -> {
						AdvertLogger.logDebug("BANNER", AdProvider.Google, "♻️ Reusing already loaded banner (same ViewGroup)")
						return
					}
					
					isSameLoadState && isAlreadyLoaded -> {
						val adView = googleAd.adView
						val oldParent = adView?.parent as? ViewGroup
						if (oldParent != null) {
							oldParent.removeView(adView)
						}
						viewGroup.removeAllViews()
						viewGroup.addView(adView)
						AdvertLogger.logDebug("BANNER", AdProvider.Google, "🔁 Reattached cached banner to new ViewGroup")
						return
					}
					
					else -> {
						AdvertLogger.logDebug("BANNER", AdProvider.Google, "🆕 Creating and loading new AdManagerAdView")
						// Unlike the Yandex path, narrow widths are not shrunk. Anything matching
						// neither the 728 rule nor the 300×250 rule, e.g. 280×40, gets 320×50.
						val (bannerWidth, bannerHeight) = when {
							widthDp >= 728 -> 728 to 90
							widthDp >= 300 && heightDp >= 250 -> 300 to 250
							widthDp >= 320 && heightDp >= 50 -> 320 to 50
							else -> 320 to 50
						}
						val adSize = AdSize.getInlineAdaptiveBannerAdSize(bannerWidth, bannerHeight)
						val newAdView = AdManagerAdView(viewGroup.context).apply {
							setAdUnitId(key)
							setAdSize(adSize)
							setLayerType(View.LAYER_TYPE_SOFTWARE, null)
						}
						googleAd.adView = newAdView
						googleAd.adUnitId = key
						googleAd.loadState = currentState
						googleAd.loaded = false
						viewGroup.removeAllViews()
						viewGroup.addView(newAdView)
						
						newAdView.adListener = object : AdListener() {
							override fun onAdLoaded() {
								AdvertLogger.logDebug("BANNER", AdProvider.Google, "✅ Banner loaded successfully")
								// A successful load marks the holder loaded, which lets later
								// calls reuse or reattach this view. A failure leaves loaded
								// false, so the next call builds a new banner.
								googleAd.loaded = true
							}
							
							override fun onAdFailedToLoad(error: LoadAdError) {
								AdvertLogger.logError("BANNER", AdProvider.Google, "❌ Failed to load banner [${error.code}]: ${error.message}", null)
							}
							
							override fun onAdClicked() {
								AdvertLogger.logDebug("BANNER", AdProvider.Google, "👆 Banner clicked")
							}
							
							override fun onAdOpened() {
								AdvertLogger.logDebug("BANNER", AdProvider.Google, "📖 Ad opened")
							}
							
							override fun onAdClosed() {
								AdvertLogger.logDebug("BANNER", AdProvider.Google, "❎ Ad closed")
							}
						}
						val bannerView = newAdView
						// Paid events only log the value and the response info. Both reads of
						// responseInfo use safe calls, so a missing one logs null and "N/A"
						// instead of throwing.
						bannerView.setOnPaidEventListener { adValue ->
							AdvertLogger.logDebug("BANNER", AdProvider.Google, "💰 PaidEvent received for banner: valueMicros=${adValue.valueMicros}, currency=${adValue.currencyCode}, precision=${adValue.precisionType}")
							AdvertLogger
								.logDebug("BANNER", AdProvider.Google, adValue.toString())
							val adSourceName = bannerView.responseInfo?.loadedAdapterResponseInfo?.adSourceName
							val mediationGroupId = bannerView.responseInfo?.mediationAdapterClassName ?: "N/A"
							AdvertLogger.logDebug("BANNER", AdProvider.Google, "Refined Event Data - adSourceName: $adSourceName, mediationGroupId (hopefully): $mediationGroupId")
						}
						
						AdvertLogger.logDebug("BANNER", AdProvider.Google, "📤 Calling loadAd()")
						newAdView.loadAd(AdManagerAdRequest.Builder().build())
					}
				}
			}
		}
	}
	
}
