package app.network.entity

import app.connection.AppPreset
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The backend's global config: the node config route and its secret key, the check URLs and the preset. */
@Serializable
data class GlobalConfigResponse(
    @SerialName("app_name")
    val appName: String,
    @SerialName("url")
    val url: String,
    @SerialName("version_name")
    val versionName: String,
    @SerialName("connection_config_route")
    val connectionConfigRoute: String,
    @SerialName("secret_key")
    val secretKey: String,
    @SerialName("v2ray_check_connection_url")
    val v2rayCheckConnectionUrl: String,
    @SerialName("v2ray_check_connection_url_dup")
    val v2rayCheckConnectionUrlDup: String,
    @SerialName("token")
    val token: String? = null,
    @SerialName("exclusions")
    val exclusions: List<String>? = null,
    @SerialName("is_premium")
    val isPremium: Boolean,
    @SerialName("app_preset")
    val appPreset: AppPreset,
)
