package app.advert.metrics

/**
 * The kind of ad a metric row or log entry is about.
 */
enum class AdFormat { BANNER, INTERSTITIAL, OPEN_APP }
