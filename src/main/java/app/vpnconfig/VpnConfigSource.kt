package app.vpnconfig

import app.config5.VpnConfigPersistent
import kotlinx.coroutines.flow.Flow

/** The stored protocol rules, as the VPN library reads and replaces them. */
interface VpnConfigSource {
    fun insertRecord(record: VpnConfigPersistent)

    fun observeRecords(): Flow<VpnConfigPersistent?>
}
