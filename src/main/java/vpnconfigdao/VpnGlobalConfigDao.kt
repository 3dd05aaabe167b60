/*
 * Writes and reads the global config row through Room's driver APIs. insert binds each field of
 * VpnGlobalConfigPersistent to the thirteen placeholders of insertAdapter's statement. observe
 * returns a flow that Room runs again whenever vpn_global_config changes, mapping the row with id
 * 1 back to the entity, or to null when there is none. Nullable fields go in as SQL NULL,
 * isPremium as 0 or 1, and the preset by its enum name; observe decodes each field the same way.
 */
package vpnconfigdao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.config5.GeolocationPersistent
import app.config5.VpnGlobalConfigPersistent
import app.connection.AppPreset
import app.ui.CapturingLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** Stores and observes the global config (table vpn_global_config, one row, id 1). */
class VpnGlobalConfigDao(val database: RoomDatabase) {
    /** Geolocation and exclusions are stored as JSON text, the app preset by name. */
    val insertAdapter = object : EntityInsertAdapter<VpnGlobalConfigPersistent>() {
        // INSERT OR REPLACE makes a second insert with the same id overwrite the row instead of
        // failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `vpn_global_config` (`id`,`app_name`,`url`,`creepy`,`version_name`,`connection_config_route`,`v2ray_check_connection_url`,`v2ray_check_connection_url_dup`,`geolocation`,`token_flow`,`exclusions`,`is_premium`,`app_preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders are 1-based and follow the column order in createQuery; moving a column
        // there means renumbering the binds here.
        override fun bind(statement: SQLiteStatement, entity: VpnGlobalConfigPersistent) {
            statement.bindLong(1, entity.vpnId.toLong())
            statement.bindText(2, entity.appName)
            statement.bindText(3, entity.url)
            statement.bindText(4, entity.creepy)
            statement.bindText(5, entity.versionName)
            statement.bindText(6, entity.connectionConfigRoute)
            statement.bindText(7, entity.v2rayCheckConnectionUrl)
            statement.bindText(8, entity.v2rayCheckConnectionUrlDup)
            // A null geolocation is stored as SQL NULL, not as the JSON text null, so observe's
            // isNull check reads it back as null.
            val geolocation = entity.geolocation
            if (geolocation == null) statement.bindNull(9)
            else statement.bindText(9, Json.encodeToString(GeolocationPersistent.serializer(), geolocation))
            val token = entity.tokenFlow
            if (token == null) statement.bindNull(10) else statement.bindText(10, token)
            val exclusions = entity.exclusions
            if (exclusions == null) statement.bindNull(11)
            else statement.bindText(11, Json.encodeToString(SetSerializer(String.serializer()), exclusions))
            // For example, isPremium true is stored as 1; observe reads any non-zero value as
            // true.
            statement.bindLong(12, if (entity.isPremium) 1L else 0L)
            // Stored by name, so renaming an AppPreset constant makes valueOf throw in observe for
            // rows written under the old name.
            statement.bindText(13, entity.appPreset.name)
        }
    }

    fun insert(config: VpnGlobalConfigPersistent) {
        // Runs on the calling thread as a write, not read-only, inside a transaction.
        performBlocking(database, false, true, CapturingLambda(9, this, config))
    }

    /**
     * createFlow runs the query again whenever the listed table is written, so each insert makes
     * the flow emit the new row.
     */
    fun observe(): Flow<VpnGlobalConfigPersistent?> =
        createFlow(database, false, arrayOf("vpn_global_config")) { connection: SQLiteConnection ->
            connection.prepare("SELECT * FROM vpn_global_config WHERE id = ?").use { statement ->
                statement.bindLong(1, 1L)
                // step() is false when no row has id 1, and the flow then emits null.
                if (statement.step()) {
                    // Column indexes are looked up by name, so SELECT * need not return the
                    // columns in any set order; a missing column throws.
                    val geolocation = getColumnIndexOrThrow(statement, "geolocation")
                    val token = getColumnIndexOrThrow(statement, "token_flow")
                    val exclusions = getColumnIndexOrThrow(statement, "exclusions")
                    VpnGlobalConfigPersistent(
                        vpnId = statement.getLong(getColumnIndexOrThrow(statement, "id")).toInt(),
                        appName = statement.getText(getColumnIndexOrThrow(statement, "app_name")),
                        url = statement.getText(getColumnIndexOrThrow(statement, "url")),
                        creepy = statement.getText(getColumnIndexOrThrow(statement, "creepy")),
                        versionName = statement.getText(getColumnIndexOrThrow(statement, "version_name")),
                        connectionConfigRoute = statement.getText(getColumnIndexOrThrow(statement, "connection_config_route")),
                        v2rayCheckConnectionUrl = statement.getText(getColumnIndexOrThrow(statement, "v2ray_check_connection_url")),
                        v2rayCheckConnectionUrlDup = statement.getText(getColumnIndexOrThrow(statement, "v2ray_check_connection_url_dup")),
                        geolocation = if (statement.isNull(geolocation)) null
                        else Json.decodeFromString(GeolocationPersistent.serializer(), statement.getText(geolocation)),
                        tokenFlow = if (statement.isNull(token)) null else statement.getText(token),
                        exclusions = if (statement.isNull(exclusions)) null
                        else HashSet(Json.decodeFromString(SetSerializer(String.serializer()), statement.getText(exclusions))),
                        isPremium = statement.getLong(getColumnIndexOrThrow(statement, "is_premium")) != 0L,
                        appPreset = AppPreset.valueOf(statement.getText(getColumnIndexOrThrow(statement, "app_preset"))),
                    )
                } else {
                    null
                }
            }
        }
}
