/*
 * Settings event carrying the id of a selected location.
 */
package settings

data class LocationSelected(val id: String) : SettingsEvent()
