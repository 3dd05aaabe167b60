/*
 * Immutable app-wide VPN settings: endpoints, connection-check URLs, optional geolocation, token
 * and exclusions, a premium flag and a preset.
 */
package app.connection

internal data class VpnGlobalConfig(
    val appName: String,
    val url: String,
    val creepy: String,
    val versionName: String,
    val connectionConfigRoute: String,
    val v2rayCheckConnectionUrl: String,
    val v2rayCheckConnectionUrlDup: String,
    val geolocation: Geolocation?,
    val token: String?,
    val exclusions: HashSet<String>?,
    val isPremium: Boolean,
    val appPreset: AppPreset,
)
