/*
 * Holds a geo country code with optional primary and secondary locations.
 */
package app.connection

import app.location.LocationInfo

internal class CountryInfo(
    @JvmField val geoCountryCode: String,
    @JvmField val primaryLocation: LocationInfo?,
    @JvmField val secondaryLocation: LocationInfo?,
)
