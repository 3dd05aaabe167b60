package com.vpnapp.globalconfig.build

/** The app variation a build is made for. */
enum class AppVariation { ASTRO, ASTRO_RU }
