package app.settings

import app.connection.Protocol
import app.selection.Settings2
import belnolin.MappedFlow
import emit.flow.MessageDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import protocol.ProtocolDao
import settingsdao.SettingsDao

/**
 * The stored settings (table settings, row 1) and the stored protocol (table vpn_protocol), each
 * read as a flow that follows every write.
 */
class SettingsRepository(
    private val dispatcher: MessageDispatcher,
    private val settingsDao: SettingsDao,
    private val protocolDao: ProtocolDao,
) {
    // The DAO writes block, so they run on the IO dispatcher.
    suspend fun saveSettings(settings: Settings2) = withContext(Dispatchers.IO) { dispatcher.dispatch(settings) }

    /** Emits null while no settings are stored. */
    @Suppress("UNCHECKED_CAST")
    fun observeSettings(): Flow<Settings2?> = MappedFlow(settingsDao.observeSettings(), 2) as Flow<Settings2?>

    /** Emits null while no protocol is stored. */
    @Suppress("UNCHECKED_CAST")
    fun observeProtocol(): Flow<Protocol?> = MappedFlow(protocolDao.observeProtocols(), 1) as Flow<Protocol?>
}
