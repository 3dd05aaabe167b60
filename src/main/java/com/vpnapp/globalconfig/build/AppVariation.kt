package com.vpnapp.globalconfig.build

/** The app variation a build is made for. */
enum class AppVariation {
    ASTRO, ASTRO_RU;

    /** The RU variation (AdvertViewModel's ad path runs only there). */
    fun isRu(): Boolean = this == ASTRO_RU
}
