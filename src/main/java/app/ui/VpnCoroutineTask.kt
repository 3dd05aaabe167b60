package app.ui

import app.ads.AdvertisementRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The app-open show of AdvertisementRepository.showAppOpenAd, run on the main dispatcher: the
 * selected network's source shows its app-open ad. The tree names no app-open unit id, so the
 * show is keyed by the selected network's unit id (the key only names the ad in the logs).
 */
class VpnCoroutineTask(private val adSourceProvider: AdvertisementRepository) {

    suspend operator fun invoke(scope: CoroutineScope): Boolean =
        adSourceProvider.selectAdSource().showAppOpen(adSourceProvider.selectAdUnitId())
}
