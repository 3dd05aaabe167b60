package banner

import android.view.ViewGroup
import app.advert.metrics.BannerEvent
import app.advert.metrics.BannerLoaded
import app.advert.metrics.BannerNoFill
import app.advert.metrics.BannerRetry
import kotlinx.coroutines.CoroutineScope

/**
 * The repository's banner poller (BannerPollingFlow's loader): loads a banner into a container
 * through the banner lambda, then reads the selected source's banner state through the check.
 */
class AdContainerDelegate(
    val coroutineLauncher: CoroutineScope,
    private val adContainerLambda: suspend (ViewGroup, Int, Int) -> Unit,
    private val connectionChecker: suspend () -> Boolean?
) {
    suspend fun load(container: ViewGroup, width: Int, height: Int) = adContainerLambda(container, width, height)

    /** A loaded banner is Loaded, one that is not is NoFill, and an unknown state is Retry. */
    suspend fun await(): BannerEvent = when (connectionChecker()) {
        true -> BannerLoaded
        false -> BannerNoFill
        null -> BannerRetry
    }
}
