package app.navigation

import app.ads.AdvertisementRepository
import app.ads2.AdvertLogger
import kotlin.coroutines.Continuation
import registry.KoinRegistry

/**
 * AdvertViewModel's transform (mapLatest) over the pair (isDisconnected, isPremium): while the VPN is
 * disconnected and the user is not premium it starts ad loading (the selected network's interstitial,
 * as the splash loads it); a new pair cancels a load still running.
 */
class ProxyManager(val viewModel: AdvertViewModel, completion: Continuation<*>?) : suspend (Pair<Boolean, Boolean>) -> Unit {
    override suspend fun invoke(state: Pair<Boolean, Boolean>) {
        val (isDisconnected, isPremium) = state
        if (!isDisconnected || isPremium) {
            AdvertLogger.logDebug("AdvertService", null, "⏸️ No ad loading (isDisconnected=$isDisconnected, isPremium=$isPremium)")
            return
        }
        AdvertLogger.logDebug("AdvertService", null, "📥 Disconnected and not premium: loading ads")
        val repository = KoinRegistry.get(AdvertisementRepository::class.java) as AdvertisementRepository
        repository.selectAdSource().loadInterstitial(listOf(repository.selectAdUnitId()))
    }
}
