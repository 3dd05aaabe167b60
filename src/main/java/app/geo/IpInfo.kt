/*
 * Carries one IP address's country, city, ISO code and proxy flag, plus an index defaulting to 0.
 */
package app.geo

class IpInfo(
    val ip: String,
    val isoCode: String,
    val country: String,
    val city: String,
    val proxy: Boolean,
    val index: Int = 0,
)
