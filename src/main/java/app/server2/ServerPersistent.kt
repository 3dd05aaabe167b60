/*
 * Holds one server record that serves both as a Room row in table "server" and as a
 * kotlinx.serialization JSON object whose keys are fixed by SerialName.
 */
package app.server2

import androidx.room.Entity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * load has no SerialName, so its JSON key is the property name itself.
 */
@Serializable
@Entity(tableName = "server")
data class ServerPersistent(
    @SerialName("id")
    val serverId: String,
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("name")
    val serverName: String,
    @SerialName("type")
    val serverType: String,
    val load: Double,
    @SerialName("is_ike2_node_switch_available")
    val isIke2SwitchAvailable: Boolean,
    @SerialName("nearest")
    val isNearest: Boolean,
    @SerialName("favourite")
    val isFavourite: Boolean = false
)
