package app.advert.metrics

/**
 * The ad network stored under "AdvertisementRepositoryImpl.KEY_AD_NETWORK"; key is the stored text.
 */
enum class AdNetwork(val key: String) {
    Google("google"),
    Yandex("yandex"),
}
