/*
 * Settings event carrying the id of a selected protocol.
 */
package settings

data class ProtocolSelected(val id: String) : SettingsEvent()
