/*
 * Global app-level VPN settings: identity, endpoints, two v2ray connection-check URLs, optional
 * geolocation, token flow and exclusions, premium status and the app preset. Unlike
 * VpnConfigPersistent it carries no @Serializable annotation.
 */
package app.config5

import app.connection.AppPreset

data class VpnGlobalConfigPersistent(
    val vpnId: Int,
    val appName: String,
    val url: String,
    val creepy: String,
    val versionName: String,
    val connectionConfigRoute: String,
    val v2rayCheckConnectionUrl: String,
    val v2rayCheckConnectionUrlDup: String,
    val geolocation: GeolocationPersistent?,
    val tokenFlow: String?,
    val exclusions: HashSet<String>?,
    val isPremium: Boolean,
    val appPreset: AppPreset
) {
    /**
     * Lists every constructor property and prints vpnId as id, so url, creepy and tokenFlow all
     * appear in the returned text.
     */
    override fun toString(): String {
        return "VpnGlobalConfigPersistent(id=$vpnId, appName=$appName, url=$url, creepy=$creepy, versionName=$versionName, connectionConfigRoute=$connectionConfigRoute, v2rayCheckConnectionUrl=$v2rayCheckConnectionUrl, v2rayCheckConnectionUrlDup=$v2rayCheckConnectionUrlDup, geolocation=$geolocation, tokenFlow=$tokenFlow, exclusions=$exclusions, isPremium=$isPremium, appPreset=$appPreset)"
    }
}
