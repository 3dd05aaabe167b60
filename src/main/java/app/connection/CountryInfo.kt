package app.connection

import app.location.LocationInfo

/**
 * Not a data class, so equality is by identity, and either location may be null.
 */
internal class CountryInfo(
    val geoCountryCode: String,
    val primaryLocation: LocationInfo?,
    val secondaryLocation: LocationInfo?,
)
