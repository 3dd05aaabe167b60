/*
 * Immutable server description; nodeId is -1 when no value is supplied.
 */
package app.connection

internal data class Server(
    val id: String,
    val countryCode: String,
    val name: String,
    val load: Double,
    val type: String,
    val isIke2SwitchAvailable: Boolean,
    val isNearest: Boolean,
    val nodeId: Int = -1,
)
