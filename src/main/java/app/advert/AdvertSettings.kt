package app.advert

/** Taken by AppConfig's constructor, which reads nothing from it. */
class AdvertSettings
