/*
 * Starts banner ad polling and ad-event collection for a HomeViewModel. startBannerFlow first sets
 * a UI state and then stops any current poll. It launches a new BannerPollingFlow in the poller's
 * own scope. It then collects the selected ad source's events in the view model's scope,
 * cancelling any earlier collection for the same view model.
 */
package app.vpn3

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.ads.AdvertisementRepository
import app.ads.BannerPollingFlow
import app.ads2.AdProvider
import app.ads2.AdSource
import app.ads2.AdvertLogger
import app.advert.metrics.AdNetwork
import app.data.HomeErrorCoroutine
import app.data.HomeViewModel
import app.data.ProxyConfigFactory
import app.webview.DispatchingFunction
import app.ui.DispatchingAction
import app.coroutine.d1_2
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.util.WeakHashMap

object BannerLoadCoroutine {
	/**
	 * Weak keys keep no cleared view model reachable from this map; each view model holds at most
	 * one event job.
	 */
	private val adEventJobs = WeakHashMap<HomeViewModel, Job>()

	// loadAdBanner is in AdBannerLoader.kt.
	suspend fun startBannerFlow(p: HomeViewModel, viewGroup: ViewGroup, widthDp: Int, heightDp: Int) {
		p.updateUiState(ProxyConfigFactory(2))
		val adsInteractor = p.adsInteractor
		val repository = adsInteractor.adsService.repository
		
		val bannerPoller = repository.bannerPoller
		
		val dispatchingFunction = DispatchingFunction(
			repository,
			16
		)
		
		val dispatchingAction = DispatchingAction(
			repository,
			9
		)
		// This runs before pollingJob is overwritten; otherwise the earlier job would lose its
		// only reference here while still running.
		bannerPoller.stopPolling()
		Log.d("BannerFlow", "📢 Polling: Starting polling with maxAttempts = 3 and delay = 5000ms")
		// The poll lives in the poller's scope, not viewModelScope, so clearing the view model
		// does not end it here.
		bannerPoller.scope.let { scope ->
			bannerPoller.pollingJob = scope.launch(
				block = BannerPollingFlow(
					bannerPoller,
					viewGroup,
					widthDp,
					heightDp,
					dispatchingFunction,
					dispatchingAction
				)
			)
		}
		
		// Запускаем подписку на события
		val adEvents = adsInteractor.adsService.repository.selectAdSource().adEvents()
		val errorHandler = HomeErrorCoroutine(p, null, 1)
		val eventFlow = d1_2(adEvents, errorHandler, 0)
		val viewModelScope =
			p.viewModelScope
		// Repeated calls for one view model would otherwise stack duplicate collectors of the same
		// events.
		adEventJobs[p]?.cancel()
		// The returned Job is kept for the next call's cancel; collection also ends when
		// viewModelScope is cancelled.
		adEventJobs[p] = eventFlow.launchIn(
			viewModelScope
		)
	}
}
