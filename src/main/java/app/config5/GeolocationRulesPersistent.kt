package app.config5

import kotlinx.serialization.Serializable

/** The protocol rules of one country, for free and for premium users; stored as JSON in table vpn_config. */
@Serializable
data class GeolocationRulesPersistent(
    val geoCountryCode: String,
    val free: EnumerationRulePersistent,
    val premium: EnumerationRulePersistent,
)
