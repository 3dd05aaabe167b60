/*
 * Serializable update entry of download URL, version text and numeric version.
 */
package app.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.vpnapp.feature.app.update.data.models.Version")
data class Version(
    val url: String?,
    val version: String?,
    @SerialName("version_int") val versionInt: Int?,
)
