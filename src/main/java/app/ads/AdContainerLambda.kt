/*
 * Suspend function value taking a container, width and height that switches to the main dispatcher
 * and passes the repository and arguments to AdBannerLoader.loadAdBanner.
 */
package app.ads

import android.view.ViewGroup
import app.vpn3.AdBannerLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdContainerLambda(
    private val repository: AdvertisementRepository
) : suspend (ViewGroup, Int, Int) -> Unit {

    override suspend operator fun invoke(
        attachContainer: ViewGroup,
        widthDp: Int,
        heightDp: Int
    ) {
        withContext(Dispatchers.Main) {
            AdBannerLoader.loadAdBanner(repository, attachContainer, widthDp, heightDp)
        }
    }
}
