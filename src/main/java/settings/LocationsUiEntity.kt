/*
 * One location row: id, string resource title, selection flag.
 */
package settings

data class LocationsUiEntity(
    val id: String,
    val titleResId: Int,
    val isSelected: Boolean,
)
