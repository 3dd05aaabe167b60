/*
 * Decodes a geolocation lookup reply: city and country names, country code, IP, coordinates, an
 * icon string and a protected flag.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as null, so callers must null-check every field.
 */
@Serializable
data class GeolocationResponse(
    @SerialName("city")
    val city: String? = null,
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("country_name")
    val countryName: String? = null,
    @SerialName("icon")
    val icon: String? = null,
    @SerialName("ip")
    val ip: String? = null,
    @SerialName("lat")
    val lat: Double? = null,
    @SerialName("lon")
    val lon: Double? = null,
    @SerialName("protected")
    val protected: Boolean? = null
)
