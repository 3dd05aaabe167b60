package app.variant

import com.vpnapp.globalconfig.build.AppEnvironment
import com.vpnapp.globalconfig.build.AppVariation
import com.vpnapp.globalconfig.build.FlavorBuildType

/** What a build was made for: the backend environment, the store flavour and the variation (RU or not). */
class BuildInfo(
    @JvmField val environment: AppEnvironment,
    val buildType: FlavorBuildType,
    @JvmField val locale: AppVariation = AppVariantResolver.resolve(),
)
