package app.advert.metrics

/**
 * Last outcome of a banner load: loaded, no ad to serve, or another failure worth retrying.
 */
sealed interface BannerEvent

object BannerLoaded : BannerEvent

object BannerNoFill : BannerEvent

object BannerRetry : BannerEvent
