/*
 * Carries one lookup result: IP address, country code and name, city, protection flag.
 */
package geolocation

data class Geolocation(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String,
)
