package app.ads

import android.view.ViewGroup
import app.vpn3.BannerLoadCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdContainerLambda(
    private val repository: AdvertisementRepository
) : suspend (
    attachContainer: ViewGroup,
    autoRefreshSeconds: Int,
    refreshDelaySeconds: Int
) -> Unit {

    override suspend operator fun invoke(
        attachContainer: ViewGroup,
        autoRefreshSeconds: Int,
        refreshDelaySeconds: Int
    ) {
        // The banner is attached to a view, so loading runs on the main dispatcher. The caller
        // suspends until the whole block returns.
        withContext(Dispatchers.Main) {
            BannerLoadCoroutine(
                adSourceProvider = repository,
                adContainer = attachContainer,
                autoRefreshSeconds = autoRefreshSeconds,
                refreshDelaySeconds = refreshDelaySeconds
            ).invoke(this)
        }
    }
}
