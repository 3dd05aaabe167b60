/*
 * Pairs a city name with the name of its flag resource.
 */
package app.data

internal data class Geo(val city: String, val flagResName: String)
