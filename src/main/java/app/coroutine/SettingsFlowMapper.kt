package app.coroutine

import app.connection.Protocol
import app.protocol.VpnProtocolRecord
import app.selection.LastSelectedMode
import app.selection.PreferredMode
import app.selection.Settings2
import app.settings.SettingsRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored protocol (kind 8) and the stored settings row (kind 17) for the settings;
 * moved here from [SwitchingFlowMapper], whose other kinds wait for their types.
 */
class SettingsFlowMapper(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            8 -> {
                val next = (value as VpnProtocolRecord?)?.let { Protocol.parse(it.selectedProtocol) }
                downstream.emit(next)
            }
            17 -> {
                val mapped = (value as SettingsRecord?)?.let {
                    Settings2(
                        selectedLocation = if (it.selectedLocation == "1") LastSelectedMode.LAST_SELECTED else PreferredMode.PREFERRED,
                        shouldAutoconnect = it.autoconnect,
                        shouldReconnect = it.reconnect,
                        useExceptions = it.exceptions,
                    )
                }
                downstream.emit(mapped)
            }
        }
    }
}
