package app.variant

import com.vpnapp.globalconfig.build.AppEnvironment
import com.vpnapp.globalconfig.build.FlavorBuildType

/** What a build was made for: the backend environment and the store flavour. */
class BuildInfo(
    @JvmField val environment: AppEnvironment,
    val buildType: FlavorBuildType,
)
