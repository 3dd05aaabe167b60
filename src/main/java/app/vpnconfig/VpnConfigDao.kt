package app.vpnconfig

import app.config5.VpnConfigPersistent
import kotlinx.coroutines.flow.Flow

/** Stores and observes the protocol rules of the VPN library (table vpn_config, id 1). */
interface VpnConfigDao {
    fun insert(record: VpnConfigPersistent)

    fun observe(): Flow<VpnConfigPersistent?>
}
