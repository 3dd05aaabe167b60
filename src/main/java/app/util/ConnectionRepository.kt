package app.util

import app.connection.VpnGlobalConfig
import kotlinx.coroutines.flow.Flow

/** Source of the stored global VPN config (route and secret key of the node configs). */
internal interface ConnectionRepository {
    fun globalConfig(): Flow<VpnGlobalConfig?>
}
