package app.serverdto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One server of the server list as the backend gives it; any field may be missing. */
@Serializable
class ServerDto(
    val uuid: String? = null,
    val title: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
)
