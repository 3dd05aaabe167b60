/*
 * Reports the first banner state emitted by the ad source selectAdSource currently picks.
 */
package app.ads

import kotlinx.coroutines.flow.first

class ConnectionCheckLambda(private val repository: AdvertisementRepository) :
    suspend () -> Boolean? {
    override suspend operator fun invoke(): Boolean? =
        repository.selectAdSource().getBannerState().first()
}
