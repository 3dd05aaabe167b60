/*
 * Immutable description of one server entry; equality covers all nine fields.
 */
package app.common

data class Server(
    val id: String,
    val countryCode: String,
    val name: String,
    val load: Double,
    val type: ServerType,
    val isIke2SwitchAvailable: Boolean,
    val isNearest: Boolean,
    val isFavourite: Boolean,
    val category: ServerCategory
)
