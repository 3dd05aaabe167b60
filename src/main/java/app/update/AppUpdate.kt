/*
 * Serializable set of per-store update entries; every store is optional and defaults to null.
 */
package app.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.vpnapp.feature.app.update.data.models.AppUpdate")
data class AppUpdate(
    val amazon: Version? = null,
    val cdn: Version? = null,
    @SerialName("appgallery") val huawei: Version? = null,
    @SerialName("google-play") val playMarket: Version? = null,
)
