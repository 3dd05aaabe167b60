package app.profile

import app.connection.ActionVisibility
import java.util.UUID

/**
 * The OpenVPN profile the engine service is started with (VpnUtils.startVpnService): the profile's
 * id and version, and the session's premium flag, button visibility, app name and time to finish.
 */
data class OpenVpnConfig(
    val uuid: UUID,
    val version: Int,
    val isPremium: Boolean,
    val adsButtonVisibility: ActionVisibility,
    val appName: String,
    val timeToFinish: Long,
)
