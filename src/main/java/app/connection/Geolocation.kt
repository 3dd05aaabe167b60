/*
 * Immutable record of an IP with its ISO code, country, city and protection flag.
 */
package app.connection

internal data class Geolocation(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String,
)
