/*
 * Every kind casts its argument to SQLiteConnection, prepares one SELECT and steps through the
 * rows. Each column is found by name, so a missing column throws IllegalArgumentException from
 * getColumnIndexOrThrow. use closes the statement whether mapping returns or throws. Nullable
 * columns go through getTextOrNull and getIntOrNull, and JSON columns are decoded with kotlinx
 * Json. Kind 17 is the query that VpnConfigDaoImpl.observe runs.
 */
package app.webview

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.geo.IpInfo
import app.pool.ActivePoolRecord
import app.pool.PayloadEntity
import app.protocol.VpnProtocolRecord
import app.server2.ServerPersistent
import app.server2.ServerSelection
import app.settings.SettingsRecord
import app.stats.VpnStatsRecord
import app.version.LastKnownVersionRecord
import app.config5.EnumerationRulePersistent
import app.config5.GeolocationRulesPersistent
import app.config5.VpnConfigPersistent
import connection.config.ConnectionConfigPersistent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Room read blocks of the DAOs, chosen by [kind]; each runs its query on the connection it is given.
 * Single-row tables give their row or null, the others a list.
 */
class QueryDispatcher(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The kinds handled are 11 to 19, 28 and 30. Any other value, including 20 to 27 and 29,
        // falls to the throwing else branch.
        return when (kind) {
            11 -> {
                val db = p1 as SQLiteConnection
                // LIMIT 1 with no ORDER BY: if the table has several rows, SQLite decides which
                // one comes first.
                db.prepare("SELECT * FROM last_known_app_version LIMIT 1").use { st ->
                    if (st.step()) {
                        // Here the column indexes are looked up only after a row is found, so a
                        // missing column throws only when the table is not empty.
                        LastKnownVersionRecord(
                            id = st.getLong(getColumnIndexOrThrow(st, "id")).toInt(),
                            versionForFeedback = st.getTextOrNull(getColumnIndexOrThrow(st, "version_for_feedback")),
                            availableNewVersion = st.getTextOrNull(getColumnIndexOrThrow(st, "available_new_version")),
                            availableNewUrl = st.getTextOrNull(getColumnIndexOrThrow(st, "available_new_url"))
                        )
                    } else {
                        null
                    }
                }
            }
            // The same single-row rule applies to kinds 12, 13, 18 and 19: no row gives null.
            12 -> {
                val db = p1 as SQLiteConnection
                db.prepare("SELECT * FROM vpn_stats LIMIT 1").use { st ->
                    val idIndex = getColumnIndexOrThrow(st, "id")
                    // These indexes are looked up before stepping, so a missing column throws even
                    // when the table is empty.
                    val maxConnectDurationIndex = getColumnIndexOrThrow(st, "max_connect_duration")
                    val connectionCountIndex = getColumnIndexOrThrow(st, "connection_count")
                    if (st.step()) {
                        // The arguments are positional, in the order id, max_connect_duration,
                        // connection_count, so swapping two of them still compiles.
                        VpnStatsRecord(st.getLong(idIndex), st.getLong(maxConnectDurationIndex), st.getLong(connectionCountIndex))
                    } else {
                        null
                    }
                }
            }
            13 -> {
                val db = p1 as SQLiteConnection
                db.prepare("SELECT * FROM geolocation LIMIT 1").use { st ->
                    if (st.step()) {
                        // Every text column here is read with getText rather than getTextOrNull.
                        IpInfo(
                            ip = st.getText(getColumnIndexOrThrow(st, "ip")),
                            isoCode = st.getText(getColumnIndexOrThrow(st, "iso_code")),
                            country = st.getText(getColumnIndexOrThrow(st, "country")),
                            city = st.getText(getColumnIndexOrThrow(st, "city")),
                            proxy = st.getLong(getColumnIndexOrThrow(st, "is_protected")) != 0L,
                            index = st.getLong(getColumnIndexOrThrow(st, "id")).toInt()
                        )
                    } else {
                        null
                    }
                }
            }
            14 -> {
                val db = p1 as SQLiteConnection
                // Reads only the row whose id is 1, not the first row of the table.
                val sql = "SELECT * FROM settings WHERE id = 1"
                // use closes the statement on every path, including when a column lookup or a read
                // throws.
                db.prepare(sql).use { st ->
                val idIndex = getColumnIndexOrThrow(st, "id")
                // All five indexes are found before stepping, so a missing column throws even when
                // no row exists.
                val selectedLocationIndex = getColumnIndexOrThrow(st, "selected_location")
                val autoconnectIndex = getColumnIndexOrThrow(st, "autoconnect")
                val reconnectIndex = getColumnIndexOrThrow(st, "reconnect")
                val exceptionsIndex = getColumnIndexOrThrow(st, "exceptions")
                // Only the first row is read. When no row has id 1 the result is null, not an
                // exception.
                val _result = if (st.step()) {
                val _tmpId: Long
                _tmpId = st.getLong(idIndex)
                val _tmpSelectedLocation: String
                // selected_location is read with getText, not the null-checking helper.
                _tmpSelectedLocation = st.getText(selectedLocationIndex)
                val _tmpAutoconnect: Boolean
                // These three flags are stored as integers, and any nonzero value, not just 1, reads
                // as true.
                _tmpAutoconnect = st.getLong(autoconnectIndex).toInt() != 0
                val _tmpReconnect: Boolean
                _tmpReconnect = st.getLong(reconnectIndex).toInt() != 0
                val _tmpExceptions: Boolean
                _tmpExceptions = st.getLong(exceptionsIndex).toInt() != 0
                SettingsRecord(
                    id = _tmpId,
                    selectedLocation = _tmpSelectedLocation,
                    autoconnect = _tmpAutoconnect,
                    reconnect = _tmpReconnect,
                    exceptions = _tmpExceptions
                )
            } else {
                null
            }
            // _result is the value of the use block, so the statement is closed before the record
            // is returned.
            _result
        }
            }
            15 -> {
                val connection = p1 as SQLiteConnection
                // The row is picked by id 1, not by LIMIT 1.
                connection.prepare("SELECT * FROM selected_server WHERE id = 1").use { statement ->
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val connectedIndex = getColumnIndexOrThrow(
                        statement, "connected"
                    )
                    val lastUsedServerIndex = getColumnIndexOrThrow(
                        statement, "last_used_server"
                    )
                    // Same single-row rule as the config query: id 1 only, null when absent.
                    if (statement.step()) {
                        // connected holds a ServerPersistent as JSON text, and malformed JSON
                        // makes decodeFromString throw.
                        ServerSelection(
                            id = statement.getLong(idIndex).toInt(),
                            connected =
                                Json.decodeFromString(ServerPersistent.serializer(), statement.getText(connectedIndex)),
                            lastUsedServer = statement.getLong(lastUsedServerIndex)
                                .toInt() != 0
                        )
                    } else {
                        null
                    }
                }
            }
            16 -> {
                val db = p1 as SQLiteConnection
                // No WHERE clause: all rows are mapped, and an empty table gives an empty list,
                // not null.
                db.prepare("SELECT * FROM active_pool_persistent").use { st ->
                    val result = mutableListOf<ActivePoolRecord>()
                    while (st.step()) {
                        // These local helpers look up the column index again on each row. text
                        // gives null for an SQL NULL.
                        fun text(name: String) = st.getTextOrNull(getColumnIndexOrThrow(st, name))
                        // int gives null for an SQL NULL; otherwise it narrows the stored Long to
                        // Int.
                        fun int(name: String) = getColumnIndexOrThrow(st, name).let { if (st.isNull(it)) null else st.getLong(it).toInt() }
                        // The arguments are positional and must follow ActivePoolRecord's
                        // constructor order. The two *_xor ports are read as text, while
                        // ovpn_tcp_port and ovpn_udp_port are read as nullable ints, so a
                        // misplaced column of the same type still compiles.
                        result.add(
                            ActivePoolRecord(
                                st.getLong(getColumnIndexOrThrow(st, "id")).toInt(), text("ip_address"), text("host"),
                                text("node_pool_id"), text("scheme"), text("shared_key"), text("ca"), int("ovpn_tcp_port"),
                                text("ovpn_udp_port_xor"), text("ovpn_tcp_port_xor"), text("ovpn_tcp_config"),
                                text("ovpn_udp_config"), int("ovpn_udp_port"), int("ss_port"), int("proxy_port"), text("city"),
                                text("access_user"), text("ss_key"), text("access_key"), text("public_key"),
                                text("private_key"), text("wireguard_config"), text("ovpn_config"), text("ovpn_cert"),
                                text("xray_config")
                            )
                        )
                    }
                    // The list is returned in the order SQLite steps the rows, since the query has
                    // no ORDER BY.
                    result
                }
            }
            // This is the read side of VpnConfigDaoImpl's insert.
            17 -> {
                val connection = p1 as SQLiteConnection
                connection.prepare("SELECT * FROM vpn_config WHERE id = 1").use { statement ->
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val isEnumerationAvailableIndex = getColumnIndexOrThrow(
                        statement, "is_enumeration_available"
                    )
                    val allProtocolsIndex = getColumnIndexOrThrow(
                        statement, "all_protocols"
                    )
                    val defaultEnumerationRuleIndex = getColumnIndexOrThrow(
                        statement, "default_enumeration_rule"
                    )
                    val geolocationRulesIndex = getColumnIndexOrThrow(
                        statement, "geolocation_rules"
                    )
                    // Only the row with id 1 is read, and no row yields null. A missing column or
                    // malformed JSON in a column throws instead.
                    if (statement.step()) {
                        // Each JSON column uses the serializer the DAO's bind encodes with: a list
                        // of strings, one EnumerationRulePersistent, and a list of
                        // GeolocationRulesPersistent.
                        VpnConfigPersistent(
                            vpnId = statement.getLong(idIndex).toInt(),
                            enumerationAvailable = statement.getLong(isEnumerationAvailableIndex)
                                .toInt() != 0,
                            allProtocols = Json.decodeFromString(
                                ListSerializer(String.serializer()),
                                statement.getText(allProtocolsIndex)
                            ),
                            defaultEnumerationRule = Json.decodeFromString(
                                EnumerationRulePersistent.serializer(),
                                statement.getText(defaultEnumerationRuleIndex)
                            ),
                            geolocationRules = Json.decodeFromString(
                                ListSerializer(GeolocationRulesPersistent.serializer()),
                                statement.getText(geolocationRulesIndex)
                            )
                        )
                    } else {
                        null
                    }
                }
            }
            18 -> {
                val db = p1 as SQLiteConnection
                db.prepare("SELECT * FROM pool_entity LIMIT 1").use { st ->
                    if (st.step()) {
                        // Both millis columns are checked with isNull, so an SQL NULL gives a null
                        // field.
                        val refreshIndex = getColumnIndexOrThrow(st, "last_refresh_millis")
                        val switchIndex = getColumnIndexOrThrow(st, "last_switch_active_pool_millis")
                        // id stays a Long here, unlike the kinds that narrow it to Int.
                        PayloadEntity(
                            id = st.getLong(getColumnIndexOrThrow(st, "id")),
                            fieldPayload = st.getTextOrNull(getColumnIndexOrThrow(st, "field_payload")),
                            lastRefreshMillis = if (st.isNull(refreshIndex)) null else st.getLong(refreshIndex),
                            lastSwitchActivePoolMillis = if (st.isNull(switchIndex)) null else st.getLong(switchIndex)
                        )
                    } else {
                        null
                    }
                }
            }
            19 -> {
                val db = p1 as SQLiteConnection
                db.prepare("SELECT * FROM vpn_protocol LIMIT 1").use { st ->
                    if (st.step()) {
                        // selected_protocol is read as plain text with getText.
                        VpnProtocolRecord(
                            id = st.getLong(getColumnIndexOrThrow(st, "id")),
                            selectedProtocol = st.getText(getColumnIndexOrThrow(st, "selected_protocol"))
                        )
                    } else {
                        null
                    }
                }
            }
            28 -> {
                val db = p1 as SQLiteConnection
                // Every server row is read, in no fixed order; an empty table gives an empty list.
                db.prepare("SELECT * FROM server").use { st ->
                    val result = mutableListOf<ServerPersistent>()
                    while (st.step()) {
                        result.add(
                            ServerPersistent(
                                serverId = st.getText(getColumnIndexOrThrow(st, "id")),
                                countryCode = st.getText(getColumnIndexOrThrow(st, "country_code")),
                                serverName = st.getText(getColumnIndexOrThrow(st, "name")),
                                serverType = st.getText(getColumnIndexOrThrow(st, "type")),
                                load = st.getDouble(getColumnIndexOrThrow(st, "load")),
                                isIke2SwitchAvailable = st.getLong(getColumnIndexOrThrow(st, "is_ike2_node_switch_available")) != 0L,
                                isNearest = st.getLong(getColumnIndexOrThrow(st, "nearest")) != 0L,
                                isFavourite = st.getLong(getColumnIndexOrThrow(st, "favourite")) != 0L
                            )
                        )
                    }
                    result
                }
            }
            30 -> {
                val db = p1 as SQLiteConnection
                db.prepare("SELECT * FROM connection_config LIMIT 1").use { st ->
                    if (st.step()) {
                        ConnectionConfigPersistent(
                            connectionId = st.getLong(getColumnIndexOrThrow(st, "id")).toInt(),
                            nodeId = st.getLong(getColumnIndexOrThrow(st, "node_id")),
                            ipAddress = st.getText(getColumnIndexOrThrow(st, "ip_address")),
                            host = st.getText(getColumnIndexOrThrow(st, "host")),
                            scheme = st.getText(getColumnIndexOrThrow(st, "scheme")),
                            sharedKey = st.getText(getColumnIndexOrThrow(st, "shared_key")),
                            caCert = st.getTextOrNull(getColumnIndexOrThrow(st, "ca")),
                            ovpnTcpPort = st.getIntOrNull(getColumnIndexOrThrow(st, "ovpn_tcp_port")),
                            ovpnUdpPort = st.getIntOrNull(getColumnIndexOrThrow(st, "ovpn_udp_port")),
                            ssPort = st.getLong(getColumnIndexOrThrow(st, "ss_port")).toInt(),
                            proxyPort = st.getLong(getColumnIndexOrThrow(st, "proxy_port")).toInt(),
                            city = st.getText(getColumnIndexOrThrow(st, "city")),
                            accessUser = st.getText(getColumnIndexOrThrow(st, "access_user")),
                            accessKey = st.getText(getColumnIndexOrThrow(st, "access_key")),
                            publicKey = st.getTextOrNull(getColumnIndexOrThrow(st, "public_key")),
                            privateKey = st.getTextOrNull(getColumnIndexOrThrow(st, "private_key")),
                            expireSeconds = st.getLong(getColumnIndexOrThrow(st, "expire_seconds")),
                            ovpnConfig = st.getTextOrNull(getColumnIndexOrThrow(st, "ovpn_config")),
                            wireguardConfig = st.getTextOrNull(getColumnIndexOrThrow(st, "wireguard_config")),
                            xrayConfig = st.getTextOrNull(getColumnIndexOrThrow(st, "xray_config")),
                            isIke2Supported = st.getIntOrNull(getColumnIndexOrThrow(st, "field_is_ike_supt")),
                            isXraySupported = st.getIntOrNull(getColumnIndexOrThrow(st, "field_is_xray_supt")),
                            isUdpSupported = st.getIntOrNull(getColumnIndexOrThrow(st, "field_is_udp_supt")),
                            isTcpSupported = st.getIntOrNull(getColumnIndexOrThrow(st, "field_is_tcp_supt")),
                            isUdpXorSupported = st.getIntOrNull(getColumnIndexOrThrow(st, "field_is_udp_xor_supt")),
                            isTcpXorSupported = st.getIntOrNull(getColumnIndexOrThrow(st, "field_is_tcp_xor_supt"))
                        )
                    } else {
                        null
                    }
                }
            }
            else -> throw IllegalArgumentException("QueryDispatcher kind $kind")
        }
    }

    /**
     * Checks isNull before reading, so an SQL NULL becomes a Kotlin null.
     */
    private fun androidx.sqlite.SQLiteStatement.getTextOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

    /**
     * Same null check as above, with the stored Long narrowed to Int.
     */
    private fun androidx.sqlite.SQLiteStatement.getIntOrNull(index: Int): Int? = if (isNull(index)) null else getLong(index).toInt()
}
