/*
 * Persisted per-VPN settings as a kotlinx-serializable record: id, enumeration availability,
 * protocol names, a default enumeration rule and geolocation rules.
 */
package app.config5

import kotlinx.serialization.Serializable

@Serializable
data class VpnConfigPersistent(
    @JvmField
    val vpnId: Int,
    val enumerationAvailable: Boolean,
    val allProtocols: List<String>,
    val defaultEnumerationRule: EnumerationRulePersistent,
    val geolocationRules: List<GeolocationRulesPersistent>,
) {

    /**
     * Prints vpnId as id and enumerationAvailable as isEnumerationAvailable.
     */
    override fun toString(): String {
        return "VpnConfigPersistent(id=$vpnId, isEnumerationAvailable=$enumerationAvailable, allProtocols=$allProtocols, defaultEnumerationRule=$defaultEnumerationRule, geolocationRules=$geolocationRules)"
    }

}
