/*
 * Describes to Room the SQLite schema of a seven-table database and lets Room build, drop, open
 * and check it. Room calls createAllTables on an empty file and dropAllTables when it discards
 * data. It calls onPreMigrate and onPostMigrate around migrations, then onValidateSchema to
 * compare the live tables with the column lists written here. The CREATE statements and the
 * expected column maps describe the same tables twice, so a change to one needs a matching change
 * to the other or validation fails.
 */
package app.database

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.vpnapp.persistent.VpnDatabase_Impl

/**
 * The base class receives schema version 2 and two hash strings. The first hash is also the value
 * createAllTables writes into room_master_table, so the two copies must be changed together. The
 * database instance is kept only so onOpen can hand it each opened connection.
 */
class VpnDatabaseOpenDelegate(
  val database: VpnDatabase_Impl
) : RoomOpenDelegate(2, "a2b7d9008466b4f76f59dcb82dbc637c", "322a5102579c9b82684d8a7b62dfd0ec") {
  /**
   * Builds every table on a new file. Each statement uses IF NOT EXISTS, so on a file that already
   * holds some of these tables only the missing ones are created and existing rows are left alone.
   * A table whose columns differ is not altered here; onValidateSchema reports it instead.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    // The integer id is the whole primary key, with no AUTOINCREMENT. The three TEXT columns are
    // nullable and may be left empty.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `last_known_app_version` (`id` INTEGER NOT NULL, `version_for_feedback` TEXT, `available_new_version` TEXT, `available_new_url` TEXT, PRIMARY KEY(`id`))")
    // This is the only table keyed by a TEXT id rather than an INTEGER one, and every column in it
    // is NOT NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `server` (`id` TEXT NOT NULL, `country_code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `load` REAL NOT NULL, `is_ike2_node_switch_available` INTEGER NOT NULL, `nearest` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `selected_server` (`id` INTEGER NOT NULL, `connected` TEXT NOT NULL, `last_used_server` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, `selected_location` TEXT NOT NULL, `autoconnect` INTEGER NOT NULL, `reconnect` INTEGER NOT NULL, `exceptions` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `geolocation` (`id` INTEGER NOT NULL, `ip` TEXT NOT NULL, `iso_code` TEXT NOT NULL, `country` TEXT NOT NULL, `is_protected` INTEGER NOT NULL, `city` TEXT NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `pool_entity` (`id` INTEGER NOT NULL, `field_payload` TEXT, `last_refresh_millis` INTEGER, `last_switch_active_pool_millis` INTEGER, PRIMARY KEY(`id`))")
    // Every column except id is nullable, so a row can exist with only its id set. Port columns
    // are INTEGER, while the two _xor columns are TEXT, and onValidateSchema expects exactly these
    // types.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `active_pool_persistent` (`id` INTEGER NOT NULL, `ip_address` TEXT, `host` TEXT, `node_pool_id` TEXT, `scheme` TEXT, `shared_key` TEXT, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port_xor` TEXT, `ovpn_tcp_port_xor` TEXT, `ovpn_tcp_config` TEXT, `ovpn_udp_config` TEXT, `ovpn_udp_port` INTEGER, `ss_port` INTEGER, `proxy_port` INTEGER, `city` TEXT, `access_user` TEXT, `ss_key` TEXT, `access_key` TEXT, `public_key` TEXT, `private_key` TEXT, `wireguard_config` TEXT, `ovpn_config` TEXT, `ovpn_cert` TEXT, `xray_config` TEXT, PRIMARY KEY(`id`))")
    // Room's bookkeeping table is created alongside the entity tables. dropAllTables below does
    // not remove it.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // The fixed id 42 combined with INSERT OR REPLACE keeps this table at a single row,
    // overwritten on every call. The string must equal the first hash passed to the constructor.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2b7d9008466b4f76f59dcb82dbc637c')")
  }

  /**
   * Removes the seven entity tables when Room discards data instead of migrating it. IF EXISTS
   * makes each statement a no-op for a table that is already gone. room_master_table survives, and
   * the next createAllTables overwrites its row.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `last_known_app_version`")
    connection.execSQL("DROP TABLE IF EXISTS `server`")
    connection.execSQL("DROP TABLE IF EXISTS `selected_server`")
    connection.execSQL("DROP TABLE IF EXISTS `settings`")
    connection.execSQL("DROP TABLE IF EXISTS `geolocation`")
    connection.execSQL("DROP TABLE IF EXISTS `pool_entity`")
    connection.execSQL("DROP TABLE IF EXISTS `active_pool_persistent`")
  }

  /**
   * No extra work or seed rows follow first creation of the tables.
   */
  public override fun onCreate(connection: SQLiteConnection) {
  }

  /**
   * Passes each connection Room opens to the database instance, which sets up its invalidation
   * tracker on that connection.
   */
  public override fun onOpen(connection: SQLiteConnection) {
    database.initInvalidationTracker(connection)
  }

  /**
   * Removes Room's FTS sync triggers before any migration step runs. None of the tables created
   * above is an FTS table, so this schema adds no such triggers of its own.
   */
  public override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  /**
   * No post-migration work is done here. Room still checks the migrated file through
   * onValidateSchema.
   */
  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Checks the seven tables in the same order as createAllTables. For each table it builds the
   * expected TableInfo from hard-coded columns, reads the live definition, and returns a failed
   * result at the first mismatch. The message therefore names only that first table, even if later
   * ones also differ.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsLastKnownAppVersion: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Column arguments are name, declared type, NOT NULL flag, position in the primary key,
    // default value and origin. Worked example: `id INTEGER NOT NULL` with PRIMARY KEY(`id`) gives
    // notNull true and position 1, the first and only key column.
    _columnsLastKnownAppVersion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    // A nullable column outside the key, such as `version_for_feedback TEXT`, gives notNull false
    // and position 0.
    _columnsLastKnownAppVersion.put("version_for_feedback", TableInfo.Column("version_for_feedback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLastKnownAppVersion.put("available_new_version", TableInfo.Column("available_new_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLastKnownAppVersion.put("available_new_url", TableInfo.Column("available_new_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // These empty sets mean the expected table declares no foreign keys and no indices. Every
    // table checked below does the same.
    val _foreignKeysLastKnownAppVersion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesLastKnownAppVersion: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoLastKnownAppVersion: TableInfo = TableInfo("last_known_app_version", _columnsLastKnownAppVersion, _foreignKeysLastKnownAppVersion, _indicesLastKnownAppVersion)
    // read queries the live connection for this table's columns, foreign keys and indices,
    // producing a TableInfo in the same shape as the expected one.
    val _existingLastKnownAppVersion: TableInfo = read(connection, "last_known_app_version")
    // A column that is renamed, retyped, made nullable, added or missing in the file makes the two
    // infos unequal, and validation stops at this table.
    if (!_infoLastKnownAppVersion.equals(_existingLastKnownAppVersion)) {
      // trimMargin strips the leading whitespace and `|` from each line. The message then shows
      // the entity class, followed by the expected and found table text one after the other so the
      // two can be compared.
      return RoomOpenDelegate.ValidationResult(false, """
          |last_known_app_version(com.vpnapp.persistent.persistent.appupdate.LastKnownAppVersionPersistent).
          | Expected:
          |""".trimMargin() + _infoLastKnownAppVersion + "\n" + " Found:\n" + _existingLastKnownAppVersion)
    }
    // All server columns are NOT NULL, matching createAllTables. The TEXT id at position 1 is the
    // key.
    val _columnsServer: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsServer.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("country_code", TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // REAL here must match the REAL in the CREATE statement. Declaring another type in only one of
    // the two places makes the comparison below fail.
    _columnsServer.put("load", TableInfo.Column("load", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("is_ike2_node_switch_available", TableInfo.Column("is_ike2_node_switch_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("nearest", TableInfo.Column("nearest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("favourite", TableInfo.Column("favourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysServer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesServer: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoServer: TableInfo = TableInfo("server", _columnsServer, _foreignKeysServer, _indicesServer)
    val _existingServer: TableInfo = read(connection, "server")
    // A failure here means last_known_app_version already matched, because that table is checked
    // first.
    if (!_infoServer.equals(_existingServer)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |server(com.vpnapp.persistent.persistent.server.ServerPersistent).
          | Expected:
          |""".trimMargin() + _infoServer + "\n" + " Found:\n" + _existingServer)
    }
    // Both non-key columns are NOT NULL, as in createAllTables.
    val _columnsSelectedServer: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSelectedServer.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSelectedServer.put("connected", TableInfo.Column("connected", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSelectedServer.put("last_used_server", TableInfo.Column("last_used_server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysSelectedServer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSelectedServer: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSelectedServer: TableInfo = TableInfo("selected_server", _columnsSelectedServer, _foreignKeysSelectedServer, _indicesSelectedServer)
    val _existingSelectedServer: TableInfo = read(connection, "selected_server")
    if (!_infoSelectedServer.equals(_existingSelectedServer)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |selected_server(com.vpnapp.persistent.persistent.server.SelectedServerPersistent).
          | Expected:
          |""".trimMargin() + _infoSelectedServer + "\n" + " Found:\n" + _existingSelectedServer)
    }
    // The settings table has one TEXT column and three INTEGER columns, all NOT NULL besides the
    // key.
    val _columnsSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("selected_location", TableInfo.Column("selected_location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("autoconnect", TableInfo.Column("autoconnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("reconnect", TableInfo.Column("reconnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("exceptions", TableInfo.Column("exceptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSettings: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSettings: TableInfo = TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
    val _existingSettings: TableInfo = read(connection, "settings")
    if (!_infoSettings.equals(_existingSettings)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |settings(com.vpnapp.persistent.persistent.settings.SettingsPersistent).
          | Expected:
          |""".trimMargin() + _infoSettings + "\n" + " Found:\n" + _existingSettings)
    }
    // All six geolocation columns are NOT NULL, so a file where any of them became nullable fails
    // at this table.
    val _columnsGeolocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsGeolocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("ip", TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("iso_code", TableInfo.Column("iso_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("country", TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("is_protected", TableInfo.Column("is_protected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("city", TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysGeolocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesGeolocation: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoGeolocation: TableInfo = TableInfo("geolocation", _columnsGeolocation, _foreignKeysGeolocation, _indicesGeolocation)
    val _existingGeolocation: TableInfo = read(connection, "geolocation")
    if (!_infoGeolocation.equals(_existingGeolocation)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |geolocation(com.vpnapp.persistent.persistent.geolocation.GeolocationPersistent).
          | Expected:
          |""".trimMargin() + _infoGeolocation + "\n" + " Found:\n" + _existingGeolocation)
    }
    // pool_entity pairs a NOT NULL key with three nullable columns. The two INTEGER columns and
    // the TEXT column must keep those types to pass.
    val _columnsPoolEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPoolEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsPoolEntity.put("field_payload", TableInfo.Column("field_payload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsPoolEntity.put("last_refresh_millis", TableInfo.Column("last_refresh_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsPoolEntity.put("last_switch_active_pool_millis", TableInfo.Column("last_switch_active_pool_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysPoolEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPoolEntity: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPoolEntity: TableInfo = TableInfo("pool_entity", _columnsPoolEntity, _foreignKeysPoolEntity, _indicesPoolEntity)
    val _existingPoolEntity: TableInfo = read(connection, "pool_entity")
    if (!_infoPoolEntity.equals(_existingPoolEntity)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |pool_entity(com.vpnapp.persistent.persistent.pool.PoolPersistent).
          | Expected:
          |""".trimMargin() + _infoPoolEntity + "\n" + " Found:\n" + _existingPoolEntity)
    }
    // This is the largest table: 25 columns, all nullable except id. Each entry must line up with
    // one column of the active_pool_persistent CREATE statement by name, type and nullability.
    val _columnsActivePoolPersistent: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsActivePoolPersistent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ip_address", TableInfo.Column("ip_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("host", TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("node_pool_id", TableInfo.Column("node_pool_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("scheme", TableInfo.Column("scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("shared_key", TableInfo.Column("shared_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ca", TableInfo.Column("ca", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_tcp_port", TableInfo.Column("ovpn_tcp_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The _xor port columns are TEXT while the plain port columns are INTEGER. Swapping a type in
    // either place breaks equality.
    _columnsActivePoolPersistent.put("ovpn_udp_port_xor", TableInfo.Column("ovpn_udp_port_xor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_tcp_port_xor", TableInfo.Column("ovpn_tcp_port_xor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_tcp_config", TableInfo.Column("ovpn_tcp_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_udp_config", TableInfo.Column("ovpn_udp_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_udp_port", TableInfo.Column("ovpn_udp_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ss_port", TableInfo.Column("ss_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("proxy_port", TableInfo.Column("proxy_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("city", TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("access_user", TableInfo.Column("access_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ss_key", TableInfo.Column("ss_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("access_key", TableInfo.Column("access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("public_key", TableInfo.Column("public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("private_key", TableInfo.Column("private_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("wireguard_config", TableInfo.Column("wireguard_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_config", TableInfo.Column("ovpn_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("ovpn_cert", TableInfo.Column("ovpn_cert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsActivePoolPersistent.put("xray_config", TableInfo.Column("xray_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysActivePoolPersistent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesActivePoolPersistent: MutableSet<TableInfo.Index> = mutableSetOf()
    // Like the other tables, this one is checked with no foreign keys and no indices.
    val _infoActivePoolPersistent: TableInfo = TableInfo("active_pool_persistent", _columnsActivePoolPersistent, _foreignKeysActivePoolPersistent, _indicesActivePoolPersistent)
    val _existingActivePoolPersistent: TableInfo = read(connection, "active_pool_persistent")
    // As the last table checked, a failure here implies all six earlier tables already matched.
    if (!_infoActivePoolPersistent.equals(_existingActivePoolPersistent)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |active_pool_persistent(com.vpnapp.persistent.persistent.pool.ActivePoolPersistent).
          | Expected:
          |""".trimMargin() + _infoActivePoolPersistent + "\n" + " Found:\n" + _existingActivePoolPersistent)
    }
    // Reached only when all seven tables matched. The null message carries no error text.
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
