package com.vpnapp.globalconfig.build

/** The store a build is published to; FREE_APK is the build served from the CDN. */
enum class FlavorBuildType { FREE_APK, PLAY_MARKET, AMAZON, HUAWEI }
