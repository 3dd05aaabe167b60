/*
 * Adapts each value arriving from an upstream flow and hands it to a downstream collector, with
 * the integer kind picking one branch of emit. Some branches convert a value into another model,
 * some drop values that fail a test, and some unwrap a holder. Every branch forwards at most one
 * value per call. No state is kept between calls. The kind is fixed at construction, and each
 * branch's casts assume upstream carries the type that branch expects.
 */
package app.coroutine

import androidx.compose.ui.geometry.Size
import androidx.datastore.preferences.core.Preferences
import app.config5.VpnConfigPersistent
import app.config5.VpnGlobalConfigPersistent
import app.connection.AuthFailedEvent
import app.connection.ChangeServerDisconnectedEvent
import app.connection.ChangeServerDisconnectedState
import app.connection.ConnectedEvent
import app.connection.ConnectedState
import app.connection.ConnectingEvent
import app.connection.ConnectingState
import app.connection.ConnectionEvent
import app.connection.ConnectionState
import app.connection.CountryInfo
import app.connection.DisconnectedEvent
import app.connection.DisconnectedState
import app.connection.DisconnectingEvent
import app.connection.DisconnectingState
import connection.Geolocation
import app.connection.Protocol
import app.connection.ProtocolLookup
import app.connection.VpnGlobalConfig
import display.DisplayMode
import display.Original
import display.Pixels
import events.ConnectionEventMapper
import app.geo.IpInfo
import kotlinx.coroutines.flow.FlowCollector
import location.LocationInfo
import mapping.RecordMapper
import network.IpInfoRecord
import prefs.PreferenceKeys
import prefs.PreferenceStore
import prefs.PreferenceValue
import records.StoredRecord
import app.selection.LastSelectedMode
import app.selection.PreferredMode
import app.selection.Settings2
import app.server2.ServerPersistent
import app.server2.ServerSelection
import stats.VpnStatsRecord
import status.ConnectionStatusRecord
import ui.ViewState2
import vpn.VpnCommand
import app.data.VpnState
import wrapper.Wrapped
import kotlin.math.roundToInt

/**
 * Maps or filters each value before passing it to [downstream]; [kind] selects the mapping.
 */
class SwitchingFlowMapper(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Fixes kind at 6, the branch that reads a string out of Preferences, so this constructor
     * suits a DataStore preferences flow.
     */
    constructor(downstream: FlowCollector<Any?>, store: PreferenceStore) : this(downstream, 6)

    /**
     * Nothing is buffered: downstream.emit is awaited inside the branch, so a slow downstream
     * suspends the upstream collector.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Null values return early, so downstream only ever sees non-null values for this
                // kind.
                val next = value.takeIf { it != null } ?: return
                downstream.emit(next)
            }
            1 -> {
                // A null config is not dropped; it is forwarded as null, so downstream can tell
                // that no configuration is present.
                val config = value as VpnConfigPersistent?
                val mapped = config?.let {
                    // The default enumeration rule becomes globalEnumeration, and every protocol
                    // string goes through Protocol.parse. That covers the global list, the default
                    // rule and each country's free and premium rules, so a config with two
                    // geolocation rules yields two CountryInfo entries in the same order.
                    val selected = it.defaultEnumerationRule
                    ProtocolLookup(
                        rulesEnabled = it.enumerationAvailable,
                        globalProtocols = it.allProtocols.map { protocol -> Protocol.parse(protocol) },
                        globalEnumeration = LocationInfo(
                            selected.enumeration.map { protocol -> Protocol.parse(protocol) },
                            Protocol.parse(selected.defaultProtocol),
                        ),
                        geolocationRules = it.geolocationRules.map { rule ->
                            CountryInfo(
                                countryCode = rule.geoCountryCode,
                                free = LocationInfo(
                                    rule.free.enumeration.map { protocol -> Protocol.parse(protocol) },
                                    Protocol.parse(rule.free.defaultProtocol),
                                ),
                                premium = LocationInfo(
                                    rule.premium.enumeration.map { protocol -> Protocol.parse(protocol) },
                                    Protocol.parse(rule.premium.defaultProtocol),
                                ),
                            )
                        },
                    )
                }
                downstream.emit(mapped)
            }
            2 -> {
                // Emits a Boolean for every state, true only for DisconnectedState, so
                // ConnectingState or ConnectedState produce false rather than being skipped.
                val next = (value as ConnectionState) is DisconnectedState
                downstream.emit(next)
            }
            3 -> {
                val size = value as Size
                // Example: 100.6 by 50.2 becomes Pixels(101) by Pixels(50), and 100.6 by infinity
                // gives Pixels(101) by Original. 100.6 by 0.3 matches no case and returns, so
                // nothing is emitted.
                val mode = when {
                    // Checked first because Unspecified carries NaN dimensions, which would fail
                    // the size test below and be dropped.
                    size == Size.Unspecified -> DisplayMode.Unspecified
                    size.width >= 0.5f && size.height >= 0.5f -> DisplayMode(
                        width = if (size.width.isInfinite() || size.width.isNaN()) {
                            Original
                        } else {
                            Pixels(size.width.roundToInt())
                        },
                        height = if (size.height.isInfinite() || size.height.isNaN()) {
                            Original
                        } else {
                            Pixels(size.height.roundToInt())
                        },
                    )
                    else -> return
                }
                downstream.emit(mode)
            }
            5 -> {
                val mapped = ServerSelection(value as ServerPersistent)
                downstream.emit(mapped)
            }
            6 -> {
                // A missing key reads as null, which still yields a PreferenceValue wrapping null
                // rather than skipping the emit.
                val next = PreferenceValue(
                    (value as Preferences)[PreferenceKeys.valueKey] as String?,
                )
                downstream.emit(next)
            }
            7 -> {
                // Null records pass through as null; only non-null records go through
                // RecordMapper.toModel.
                val mapped = (value as StoredRecord?)?.let { RecordMapper.toModel(it) }
                downstream.emit(mapped)
            }
            // 8: moved to SettingsFlowMapper.
            9 -> {
                // Emits nothing when the selection, its server or the mapped result is null; kind
                // 10 repeats this same chain.
                val next = (value as ServerSelection?)?.server?.let { com.bumptech.glide.e.i(it) }
                next?.let {
                    downstream.emit(it)
                }
            }
            10 -> {
                val next = (value as ServerSelection?)?.server?.let { com.bumptech.glide.e.i(it) }
                next?.let {
                    downstream.emit(it)
                }
            }
            11 -> {
                val list = value as List<ServerPersistent>
                // Maps element by element, keeping order; an empty list is still emitted as an
                // empty list.
                downstream.emit(list.map { com.bumptech.glide.e.i(it) })
            }
            12 -> {
                // content() unwraps the holder, and the unwrapped value must be a ViewState2 or
                // the cast throws.
                val state = (value as Wrapped<*>).content()
                downstream.emit((state as ViewState2).text)
            }
            13 -> {
                val mapped = ConnectionEventMapper.toEvent(value as ConnectionStatusRecord)
                downstream.emit(mapped)
            }
            14 -> {
                // A null record counts as 0, so downstream never receives null for this kind.
                val next = (value as VpnStatsRecord?)?.count ?: 0
                downstream.emit(next)
            }
            15 -> {
                // Unlike kind 14, a null record gives null here; kind 16 behaves the same way.
                val next = (value as VpnStatsRecord?)?.timestamp
                downstream.emit(next)
            }
            16 -> {
                val next = (value as VpnStatsRecord?)?.timestamp
                downstream.emit(next)
            }
            // 17: moved to SettingsFlowMapper.
            18 -> {
                // Copies the five fields one to one into IpInfo; a null record is forwarded as
                // null.
                val mapped = (value as IpInfoRecord?)?.let {
                    IpInfo(
                        ip = it.ip,
                        countryCode = it.countryCode,
                        isoCode2 = it.isoCode2,
                        ispDomain = it.ispDomain,
                        active = it.active,
                    )
                }
                downstream.emit(mapped)
            }
            20 -> {
                // Kinds 20 through 25 filter on the unwrapped VpnState but forward the original
                // Wrapped value, so downstream keeps receiving the holder; states with other
                // commands are dropped.
                val state = (value as Wrapped<*>).content() as VpnState
                if (state.command == VpnCommand.StartConnection) {
                    downstream.emit(value)
                }
            }
            21 -> {
                val next = (value as Wrapped<*>).content() as VpnState
                // Passes only active states, matching kind 23.
                if (next.isActive) {
                    downstream.emit(value)
                }
            }
            22 -> {
                val state = (value as Wrapped<*>).content() as VpnState
                if (state.command == VpnCommand.StartChangingServer) {
                    downstream.emit(value)
                }
            }
            23 -> {
                val next = (value as Wrapped<*>).content() as VpnState
                if (next.isActive) {
                    downstream.emit(value)
                }
            }
            24 -> {
                val state = (value as Wrapped<*>).content() as VpnState
                if (state.command == VpnCommand.StartDisconnection) {
                    downstream.emit(value)
                }
            }
            25 -> {
                val state = (value as Wrapped<*>).content() as VpnState
                if (state.command == VpnCommand.StartCanceling) {
                    downstream.emit(value)
                }
            }
            26 -> {
                // Uses a type check instead of a cast, so values of any other type are dropped
                // without an exception.
                if (value is PreferredMode) {
                    downstream.emit(value)
                }
            }
            else -> {
                // Reached by every kind not listed above, including 4, 8, 17 and 19; a value that
                // is not Settings2 makes the cast throw ClassCastException.
                val next = (value as Settings2).mode
                downstream.emit(next)
            }
        }
    }
}
