/*
 * Writes and watches the vpn_config row. insertAdapter binds a record's five columns and turns its
 * lists and rule into JSON text. insert runs through performBlocking, and observe builds a Room
 * flow that reruns QueryDispatcher kind 17 whenever the vpn_config table changes. The JSON
 * serializers used here must match the ones kind 17 decodes with, or reading the row throws.
 */
package app.vpnconfig

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.config5.EnumerationRulePersistent
import app.config5.GeolocationRulesPersistent
import app.config5.VpnConfigPersistent
import app.ui.CapturingLambda
import app.webview.QueryDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class VpnConfigDaoImpl(val database: RoomDatabase) : VpnConfigDao {
    /** The lists and rules are stored as JSON text, the way the vpn_config query reads them back. */
    val insertAdapter = object : EntityInsertAdapter<VpnConfigPersistent>() {
        // INSERT OR REPLACE overwrites any row with the same id, so writing id 1 again keeps the
        // single row that the id-1 query reads.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `vpn_config` (`id`,`is_enumeration_available`,`all_protocols`,`default_enumeration_rule`,`geolocation_rules`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: VpnConfigPersistent) {
            statement.bindLong(1, entity.vpnId.toLong())
            // The flag is stored as 1 or 0, and the reader takes any nonzero value as true.
            statement.bindLong(2, if (entity.enumerationAvailable) 1L else 0L)
            statement.bindText(3, Json.encodeToString(ListSerializer(String.serializer()), entity.allProtocols))
            statement.bindText(4, Json.encodeToString(EnumerationRulePersistent.serializer(), entity.defaultEnumerationRule))
            statement.bindText(5, Json.encodeToString(ListSerializer(GeolocationRulesPersistent.serializer()), entity.geolocationRules))
        }
    }

    override fun insert(record: VpnConfigPersistent) {
        // Room's performBlocking is called with isReadOnly false and inTransaction true, so the
        // write runs inside a transaction.
        performBlocking(database, false, true, CapturingLambda(8, this, record))
    }

    /**
     * The cast is needed because QueryDispatcher returns Any?. The flow emits null while no row
     * with id 1 exists.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<VpnConfigPersistent?> =
        createFlow(database, false, arrayOf("vpn_config"), QueryDispatcher(17)) as Flow<VpnConfigPersistent?>
}
