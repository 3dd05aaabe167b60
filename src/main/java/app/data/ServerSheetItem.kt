/*
 * One server row; IP-change availability defaults to false when not given.
 */
package app.data

internal data class ServerSheetItem(
    val id: String,
    val text: String,
    val loadRes: Int,
    val flagResName: String,
    val isFavourite: Boolean,
    val ipChangeAvailable: Boolean = false
)
