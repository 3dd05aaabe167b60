/*
 * Immutable splash state: animation, optional alert popup, variation, server-fetch error flag.
 */
package splash

import com.vpnapp.globalconfig.build.AppVariation

data class State(
    val animation: SplashAnimation,
    val popup: AlertPopup?,
    val appVariation: AppVariation,
    val errorFetchServersAlertVisible: Boolean,
)
