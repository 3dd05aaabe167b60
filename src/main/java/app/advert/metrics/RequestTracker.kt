package app.advert.metrics

/**
 * Which interstitial placement asks for a show.
 */
enum class RequestTracker { BASIC_INTERSTITAL_KEY, ADS_INTERSTITIAL_KEY }
