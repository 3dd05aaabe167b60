/*
 * Bundles six unrelated transforms behind one Function1, chosen by the integer kind given at
 * construction. Four of them copy a VpnState with one or two fields reset, one builds a styled
 * text view from a Context, and any other kind loads the single stored connection configuration
 * row from SQLite. Each call casts its argument to the type its branch expects, so the caller must
 * pair each kind with the matching input or a ClassCastException follows. The object keeps no
 * state beyond kind, so one instance can be reused for many calls. The database branch prepares,
 * reads and closes its statement within one call.
 */
package app.data

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.SQLiteConnection
import connection.config.ConnectionConfigPersistent
import free.vpn.proxy.astro.R

/** Room's SQLiteStatementUtil, a facade Kotlin reaches by its functions' own names. */
private object SQLiteStatementUtil {
    /**
     * Forwards to Room's getColumnIndexOrThrow, which looks the column up by name in the
     * statement's result and throws instead of returning -1 when the name is absent.
     */
    fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndexOrThrow(stmt, name)
}

/**
 * kind is fixed for the instance's lifetime and alone decides what invoke does; values 0 to 4 have
 * their own branches, and every other value, negative ones included, falls into the database read.
 */
class ProxyConfigFactory(
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns Any? so each branch can hand back its own type, and callers cast the result back:
     * kind 4 yields an AppCompatTextView, and the default yields a ConnectionConfigPersistent or
     * null.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // The VpnState branches use copy, so the incoming state is left unchanged and a new
            // instance comes back with only the named fields replaced; for kind 0, a state with
            // isUnityVpnPermissionGranted set returns with it null and every other field equal.
            0 -> {
                val state = input as VpnState
                return state.copy(
                    isUnityVpnPermissionGranted = null
                )
            }
            // Same pattern as kind 0, but it clears isNetProxyPermissionGranted instead.
            1 -> {
                val state = input as VpnState
                return state.copy(
                    isNetProxyPermissionGranted = null
                )
            }
            // Marks the connect step as loading; unlike kinds 0, 1 and 3, this sets a value rather
            // than clearing one.
            2 -> {
                val state = input as VpnState
                return state.copy(
                    connectLoadState = LoadState.Loading
                )
            }
            // Clears the load state and its error code in one copy, so the returned state cannot
            // carry an error code left over from an earlier load.
            3 -> {
                val state = input as VpnState
                return state.copy(
                    loadState = null,
                    loadErrorCode = null,
                )
            }
            // Builds a fresh view on each call with nothing cached, so two calls with the same
            // Context give two separate text views.
            4 -> {
                val context = input as Context
                val textView = AppCompatTextView(context)
                // The textSize setter goes through setTextSize(float), which treats 24f as scaled
                // pixels, so the on-screen size follows the user's font scale.
                textView.textSize = 24f
                textView.typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
                textView.setTextColor(ContextCompat.getColor(context, R.color.gray_400))
                // The software layer type makes this view draw without hardware acceleration; null
                // means no Paint is supplied for the layer.
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                return textView
            }
            else -> {
                // Default branch: the caller supplies an open SQLiteConnection, and this branch
                // closes only the statement it prepares, not the connection.
                val connection = input as SQLiteConnection
                // The query is pinned to id 1, so it targets at most one fixed row, and an absent
                // row gives null rather than an exception.
                val stmt = connection.prepare("SELECT * FROM connection_config WHERE id = 1")
                // Every column index is resolved by name before stepping, so a table missing any
                // of these columns fails here with an exception, and the finally block still
                // closes the statement.
                try {
                    val _cursorIndexOfId =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfNodeId =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "node_id")
                    val _cursorIndexOfIpAddress =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ip_address")
                    val _cursorIndexOfHost =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "host")
                    val _cursorIndexOfScheme =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "scheme")
                    val _cursorIndexOfSharedKey =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "shared_key")
                    val _cursorIndexOfCa =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ca")
                    val _cursorIndexOfOvpnTcpPort =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ovpn_tcp_port")
                    val _cursorIndexOfOvpnUdpPort =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ovpn_udp_port")
                    val _cursorIndexOfSsPort =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ss_port")
                    val _cursorIndexOfProxyPort =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "proxy_port")
                    val _cursorIndexOfCity =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "city")
                    val _cursorIndexOfAccessUser =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "access_user")
                    val _cursorIndexOfAccessKey =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "access_key")
                    val _cursorIndexOfPublicKey =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "public_key")
                    val _cursorIndexOfPrivateKey =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "private_key")
                    val _cursorIndexOfExpireSeconds =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "expire_seconds")
                    val _cursorIndexOfOvpnConfig =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ovpn_config")
                    val _cursorIndexOfWireguardConfig =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "wireguard_config")
                    val _cursorIndexOfXrayConfig =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "xray_config")
                    val _cursorIndexOfFieldIsIkeSupt =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "field_is_ike_supt")
                    val _cursorIndexOfFieldIsXraySupt =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "field_is_xray_supt")
                    val _cursorIndexOfFieldIsUdpSupt =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "field_is_udp_supt")
                    val _cursorIndexOfFieldIsTcpSupt =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "field_is_tcp_supt")
                    val _cursorIndexOfFieldIsUdpXorSupt =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "field_is_udp_xor_supt")
                    val _cursorIndexOfFieldIsTcpXorSupt =
                        SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "field_is_tcp_xor_supt")
                    val _result: ConnectionConfigPersistent?
                    if (stmt.step()) {
                        // Only the first step is read. Integer columns are fetched as Long and
                        // narrowed with toInt, which keeps only the low 32 bits; for example, a
                        // stored 4294967297 becomes 1.
                        val _tmpId: Int = stmt.getLong(_cursorIndexOfId).toInt()
                        val _tmpNodeId: Long
                        // node_id and the text columns up to shared_key are declared non-null and
                        // read without an isNull check, unlike the nullable columns handled below.
                        _tmpNodeId = stmt.getLong(_cursorIndexOfNodeId)
                        val _tmpIpAddress: String
                        _tmpIpAddress = stmt.getText(_cursorIndexOfIpAddress)
                        val _tmpHost: String
                        _tmpHost = stmt.getText(_cursorIndexOfHost)
                        val _tmpScheme: String
                        _tmpScheme = stmt.getText(_cursorIndexOfScheme)
                        val _tmpSharedKey: String
                        _tmpSharedKey = stmt.getText(_cursorIndexOfSharedKey)
                        // Nullable columns are tested with isNull first, so SQL NULL becomes
                        // Kotlin null rather than whatever the getter would produce for it, such
                        // as 0 from getLong.
                        val _tmpCa: String?
                        if (stmt.isNull(_cursorIndexOfCa)) {
                            _tmpCa = null
                        } else {
                            _tmpCa = stmt.getText(_cursorIndexOfCa)
                        }
                        // The two ovpn ports are nullable, while ss_port and proxy_port below are
                        // read without a null check.
                        val _tmpOvpnTcpPort: Int?
                        if (stmt.isNull(_cursorIndexOfOvpnTcpPort)) {
                            _tmpOvpnTcpPort = null
                        } else {
                            _tmpOvpnTcpPort = stmt.getLong(_cursorIndexOfOvpnTcpPort).toInt()
                        }
                        val _tmpOvpnUdpPort: Int?
                        if (stmt.isNull(_cursorIndexOfOvpnUdpPort)) {
                            _tmpOvpnUdpPort = null
                        } else {
                            _tmpOvpnUdpPort = stmt.getLong(_cursorIndexOfOvpnUdpPort).toInt()
                        }
                        val _tmpSsPort: Int
                        _tmpSsPort = stmt.getLong(_cursorIndexOfSsPort).toInt()
                        val _tmpProxyPort: Int
                        _tmpProxyPort = stmt.getLong(_cursorIndexOfProxyPort).toInt()
                        val _tmpCity: String
                        _tmpCity = stmt.getText(_cursorIndexOfCity)
                        val _tmpAccessUser: String
                        _tmpAccessUser = stmt.getText(_cursorIndexOfAccessUser)
                        val _tmpAccessKey: String
                        _tmpAccessKey = stmt.getText(_cursorIndexOfAccessKey)
                        val _tmpPublicKey: String?
                        if (stmt.isNull(_cursorIndexOfPublicKey)) {
                            _tmpPublicKey = null
                        } else {
                            _tmpPublicKey = stmt.getText(_cursorIndexOfPublicKey)
                        }
                        val _tmpPrivateKey: String?
                        if (stmt.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null
                        } else {
                            _tmpPrivateKey = stmt.getText(_cursorIndexOfPrivateKey)
                        }
                        // expire_seconds is kept as a Long; besides node_id, it is the only
                        // numeric column here not narrowed to Int.
                        val _tmpExpireSeconds: Long
                        _tmpExpireSeconds = stmt.getLong(_cursorIndexOfExpireSeconds)
                        val _tmpOvpnConfig: String?
                        if (stmt.isNull(_cursorIndexOfOvpnConfig)) {
                            _tmpOvpnConfig = null
                        } else {
                            _tmpOvpnConfig = stmt.getText(_cursorIndexOfOvpnConfig)
                        }
                        val _tmpWireguardConfig: String?
                        if (stmt.isNull(_cursorIndexOfWireguardConfig)) {
                            _tmpWireguardConfig = null
                        } else {
                            _tmpWireguardConfig = stmt.getText(_cursorIndexOfWireguardConfig)
                        }
                        val _tmpXrayConfig: String?
                        if (stmt.isNull(_cursorIndexOfXrayConfig)) {
                            _tmpXrayConfig = null
                        } else {
                            _tmpXrayConfig = stmt.getText(_cursorIndexOfXrayConfig)
                        }
                        // The six field_is_*_supt columns are kept as nullable Int rather than
                        // Boolean, so NULL, 0 or any other stored number passes through unchanged
                        // for the caller to interpret.
                        val _tmpFieldIsIkeSupt: Int?
                        if (stmt.isNull(_cursorIndexOfFieldIsIkeSupt)) {
                            _tmpFieldIsIkeSupt = null
                        } else {
                            _tmpFieldIsIkeSupt = stmt.getLong(_cursorIndexOfFieldIsIkeSupt).toInt()
                        }
                        val _tmpFieldIsXraySupt: Int?
                        if (stmt.isNull(_cursorIndexOfFieldIsXraySupt)) {
                            _tmpFieldIsXraySupt = null
                        } else {
                            _tmpFieldIsXraySupt = stmt.getLong(_cursorIndexOfFieldIsXraySupt).toInt()
                        }
                        val _tmpFieldIsUdpSupt: Int?
                        if (stmt.isNull(_cursorIndexOfFieldIsUdpSupt)) {
                            _tmpFieldIsUdpSupt = null
                        } else {
                            _tmpFieldIsUdpSupt = stmt.getLong(_cursorIndexOfFieldIsUdpSupt).toInt()
                        }
                        val _tmpFieldIsTcpSupt: Int?
                        if (stmt.isNull(_cursorIndexOfFieldIsTcpSupt)) {
                            _tmpFieldIsTcpSupt = null
                        } else {
                            _tmpFieldIsTcpSupt = stmt.getLong(_cursorIndexOfFieldIsTcpSupt).toInt()
                        }
                        val _tmpFieldIsUdpXorSupt: Int?
                        if (stmt.isNull(_cursorIndexOfFieldIsUdpXorSupt)) {
                            _tmpFieldIsUdpXorSupt = null
                        } else {
                            _tmpFieldIsUdpXorSupt = stmt.getLong(_cursorIndexOfFieldIsUdpXorSupt).toInt()
                        }
                        val _tmpFieldIsTcpXorSupt: Int?
                        if (stmt.isNull(_cursorIndexOfFieldIsTcpXorSupt)) {
                            _tmpFieldIsTcpXorSupt = null
                        } else {
                            _tmpFieldIsTcpXorSupt = stmt.getLong(_cursorIndexOfFieldIsTcpXorSupt).toInt()
                        }
                        // Arguments are positional, so their order must match
                        // ConnectionConfigPersistent's constructor exactly; adding or reordering a
                        // column means updating the index lookup, the read and this call together.
                        _result = ConnectionConfigPersistent(
                            _tmpId,
                            _tmpNodeId,
                            _tmpIpAddress,
                            _tmpHost,
                            _tmpScheme,
                            _tmpSharedKey,
                            _tmpCa,
                            _tmpOvpnTcpPort,
                            _tmpOvpnUdpPort,
                            _tmpSsPort,
                            _tmpProxyPort,
                            _tmpCity,
                            _tmpAccessUser,
                            _tmpAccessKey,
                            _tmpPublicKey,
                            _tmpPrivateKey,
                            _tmpExpireSeconds,
                            _tmpOvpnConfig,
                            _tmpWireguardConfig,
                            _tmpXrayConfig,
                            _tmpFieldIsIkeSupt,
                            _tmpFieldIsXraySupt,
                            _tmpFieldIsUdpSupt,
                            _tmpFieldIsTcpSupt,
                            _tmpFieldIsUdpXorSupt,
                            _tmpFieldIsTcpXorSupt
                        )
                    } else {
                        // No row with id 1 leaves the result null, which is the normal empty
                        // outcome rather than an error.
                        _result = null
                    }
                    // The return value is computed before finally runs, so the statement is closed
                    // after _result is built but before the caller receives it.
                    return _result
                } finally {
                    // Closing in finally releases the prepared statement on every path: a found
                    // row, no row, or an exception from a missing column or a failed read.
                    stmt.close()
                }
            }
        }
    }
}
