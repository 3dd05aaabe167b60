/*
 * Sets up and checks the six tables of the VPN library database: stats, chosen protocol, node
 * connection config, protocol rules, last status and global config. On first creation Room runs
 * createAllTables, which also writes the schema hash into Room's master table; on a destructive
 * fallback it runs dropAllTables and then createAllTables again. Every open passes through onOpen,
 * which starts the invalidation tracker, and through onValidateSchema, which compares the live
 * tables with the expected columns. The CREATE statements, the expected columns and the identity
 * hash describe one schema, so a change to one must be matched in the other two.
 */
package com.renleno.persistent

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** Creates and validates the tables of [VpnLibraryDatabase] (version 1). */
class VpnLibraryDatabaseOpenDelegate(
  val database: VpnLibraryDatabase_Impl
) : RoomOpenDelegate(1, "c48eca44251bb37c258e9fe6ba65adf0", "c48eca44251bb37c258e9fe6ba65adf0") {
  /**
   * Every table has an INTEGER `id` primary key and no foreign keys or indices. IF NOT EXISTS lets
   * the statements run against tables that are already there without failing. A column marked NOT
   * NULL here must have notNull true in onValidateSchema, and a column without it must have false,
   * or validation fails on the next open.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `vpn_stats` (`id` INTEGER NOT NULL, `max_connect_duration` INTEGER NOT NULL, `connection_count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `vpn_protocol` (`id` INTEGER NOT NULL, `selected_protocol` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // Some columns here have no NOT NULL: `ca`, both OpenVPN ports, both keys, the three protocol
    // configs and the six `field_is_*_supt` flags. These are the only columns of this table that
    // onValidateSchema expects with notNull false.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `connection_config` (`id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `ip_address` TEXT NOT NULL, `host` TEXT NOT NULL, `scheme` TEXT NOT NULL, `shared_key` TEXT NOT NULL, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port` INTEGER, `ss_port` INTEGER NOT NULL, `proxy_port` INTEGER NOT NULL, `city` TEXT NOT NULL, `access_user` TEXT NOT NULL, `access_key` TEXT NOT NULL, `public_key` TEXT, `private_key` TEXT, `expire_seconds` INTEGER NOT NULL, `ovpn_config` TEXT, `wireguard_config` TEXT, `xray_config` TEXT, `field_is_ike_supt` INTEGER, `field_is_xray_supt` INTEGER, `field_is_udp_supt` INTEGER, `field_is_tcp_supt` INTEGER, `field_is_udp_xor_supt` INTEGER, `field_is_tcp_xor_supt` INTEGER, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `vpn_config` (`id` INTEGER NOT NULL, `is_enumeration_available` INTEGER NOT NULL, `all_protocols` TEXT NOT NULL, `default_enumeration_rule` TEXT NOT NULL, `geolocation_rules` TEXT NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `vpn_status` (`id` INTEGER NOT NULL, `state_flag` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `protocol` TEXT, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `vpn_global_config` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `url` TEXT NOT NULL, `creepy` TEXT NOT NULL, `version_name` TEXT NOT NULL, `connection_config_route` TEXT NOT NULL, `v2ray_check_connection_url` TEXT NOT NULL, `v2ray_check_connection_url_dup` TEXT NOT NULL, `geolocation` TEXT, `token_flow` TEXT, `exclusions` TEXT, `is_premium` INTEGER NOT NULL, `app_preset` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // Room's bookkeeping table is created beside the entity tables; dropAllTables never removes
    // it.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // On later opens Room reads this hash back and compares it with the identity hash passed to
    // RoomOpenDelegate above. Both values must stay equal, because Room refuses to open a database
    // whose stored hash does not match.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c48eca44251bb37c258e9fe6ba65adf0')")
  }

  /**
   * Drops only the six entity tables; room_master_table is kept. Because no table has foreign
   * keys, the order of the drops does not matter.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `vpn_stats`")
    connection.execSQL("DROP TABLE IF EXISTS `vpn_protocol`")
    connection.execSQL("DROP TABLE IF EXISTS `connection_config`")
    connection.execSQL("DROP TABLE IF EXISTS `vpn_config`")
    connection.execSQL("DROP TABLE IF EXISTS `vpn_status`")
    connection.execSQL("DROP TABLE IF EXISTS `vpn_global_config`")
  }

  /**
   * Nothing runs after creation, so every table starts with no rows.
   */
  public override fun onCreate(connection: SQLiteConnection) {
  }

  /**
   * This runs on every open, not only the first one, so the invalidation tracker is attached to
   * each connection. It depends on the constructor receiving the VpnLibraryDatabase_Impl that owns
   * this delegate.
   */
  public override fun onOpen(connection: SQLiteConnection) {
    database.initInvalidationTracker(connection)
  }

  /**
   * Uses Room's helper to remove FTS sync triggers before migrations run.
   */
  public override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Checks the six tables in a fixed order and returns at the first mismatch, so tables after a
   * failing one are not examined. For each table it builds the expected TableInfo from the entity,
   * reads the actual one from the connection with read, and compares the two with equals, which
   * covers the columns, foreign keys and indices. For example, a `vpn_status` table without
   * `protocol` makes vpn_stats, vpn_protocol, connection_config and vpn_config pass, and then
   * returns false with the vpn_status message.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsVpnStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // The Column arguments are the name, the SQL type, notNull, the position in the primary key (1
    // for `id`, 0 for any column outside the key), the default value (none here) and the source.
    _columnsVpnStats.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnStats.put("max_connect_duration", TableInfo.Column("max_connect_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnStats.put("connection_count", TableInfo.Column("connection_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The two empty sets mean this table is expected to have no foreign keys and no indices. An
    // existing table that has either one fails the comparison.
    val _infoVpnStats: TableInfo = TableInfo("vpn_stats", _columnsVpnStats, mutableSetOf(), mutableSetOf())
    val _existingVpnStats: TableInfo = read(connection, "vpn_stats")
    // On a mismatch the expected and found TableInfo are both placed in the message so the
    // differing column can be seen.
    if (!_infoVpnStats.equals(_existingVpnStats)) {
      // The message names the table and then the entity class in parentheses, followed by the
      // expected and found descriptions. For vpn_stats it begins
      // "vpn_stats(app.stats.VpnStatsRecord).", then " Expected:", then the expected TableInfo.
      return RoomOpenDelegate.ValidationResult(false, """
          |vpn_stats(app.stats.VpnStatsRecord).
          | Expected:
          |""".trimMargin() + _infoVpnStats + "\n" + " Found:\n" + _existingVpnStats)
    }
    val _columnsVpnProtocol: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsVpnProtocol.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnProtocol.put("selected_protocol", TableInfo.Column("selected_protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _infoVpnProtocol: TableInfo = TableInfo("vpn_protocol", _columnsVpnProtocol, mutableSetOf(), mutableSetOf())
    val _existingVpnProtocol: TableInfo = read(connection, "vpn_protocol")
    if (!_infoVpnProtocol.equals(_existingVpnProtocol)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |vpn_protocol(app.protocol.VpnProtocolRecord).
          | Expected:
          |""".trimMargin() + _infoVpnProtocol + "\n" + " Found:\n" + _existingVpnProtocol)
    }
    // This is the widest table, with twenty-six columns. Each notNull flag below matches whether
    // that column has NOT NULL in createAllTables.
    val _columnsConnectionConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsConnectionConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("node_id", TableInfo.Column("node_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("ip_address", TableInfo.Column("ip_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("host", TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("scheme", TableInfo.Column("scheme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("shared_key", TableInfo.Column("shared_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // `ca` is the first nullable column (notNull false), matching its CREATE definition, which has
    // no NOT NULL.
    _columnsConnectionConfig.put("ca", TableInfo.Column("ca", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("ovpn_tcp_port", TableInfo.Column("ovpn_tcp_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("ovpn_udp_port", TableInfo.Column("ovpn_udp_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("ss_port", TableInfo.Column("ss_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("proxy_port", TableInfo.Column("proxy_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("city", TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("access_user", TableInfo.Column("access_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("access_key", TableInfo.Column("access_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("public_key", TableInfo.Column("public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("private_key", TableInfo.Column("private_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("expire_seconds", TableInfo.Column("expire_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("ovpn_config", TableInfo.Column("ovpn_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("wireguard_config", TableInfo.Column("wireguard_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("xray_config", TableInfo.Column("xray_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The six support flags are nullable INTEGER columns. A null flag is stored as SQL NULL, not
    // as 0.
    _columnsConnectionConfig.put("field_is_ike_supt", TableInfo.Column("field_is_ike_supt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_is_xray_supt", TableInfo.Column("field_is_xray_supt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_is_udp_supt", TableInfo.Column("field_is_udp_supt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_is_tcp_supt", TableInfo.Column("field_is_tcp_supt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_is_udp_xor_supt", TableInfo.Column("field_is_udp_xor_supt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_is_tcp_xor_supt", TableInfo.Column("field_is_tcp_xor_supt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _infoConnectionConfig: TableInfo = TableInfo("connection_config", _columnsConnectionConfig, mutableSetOf(), mutableSetOf())
    val _existingConnectionConfig: TableInfo = read(connection, "connection_config")
    if (!_infoConnectionConfig.equals(_existingConnectionConfig)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |connection_config(connection.config.ConnectionConfigPersistent).
          | Expected:
          |""".trimMargin() + _infoConnectionConfig + "\n" + " Found:\n" + _existingConnectionConfig)
    }
    // The rule columns are all NOT NULL TEXT, so every row must carry all three strings.
    val _columnsVpnConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsVpnConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnConfig.put("is_enumeration_available", TableInfo.Column("is_enumeration_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnConfig.put("all_protocols", TableInfo.Column("all_protocols", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnConfig.put("default_enumeration_rule", TableInfo.Column("default_enumeration_rule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnConfig.put("geolocation_rules", TableInfo.Column("geolocation_rules", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _infoVpnConfig: TableInfo = TableInfo("vpn_config", _columnsVpnConfig, mutableSetOf(), mutableSetOf())
    val _existingVpnConfig: TableInfo = read(connection, "vpn_config")
    if (!_infoVpnConfig.equals(_existingVpnConfig)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |vpn_config(app.config5.VpnConfigPersistent).
          | Expected:
          |""".trimMargin() + _infoVpnConfig + "\n" + " Found:\n" + _existingVpnConfig)
    }
    // Only `protocol` may be null in the status row; the flag, the connection id and `updated_at`
    // are required.
    val _columnsVpnStatus: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsVpnStatus.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnStatus.put("state_flag", TableInfo.Column("state_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnStatus.put("connection_id", TableInfo.Column("connection_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnStatus.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnStatus.put("protocol", TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _infoVpnStatus: TableInfo = TableInfo("vpn_status", _columnsVpnStatus, mutableSetOf(), mutableSetOf())
    val _existingVpnStatus: TableInfo = read(connection, "vpn_status")
    if (!_infoVpnStatus.equals(_existingVpnStatus)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |vpn_status(app.entity.StatusEntity).
          | Expected:
          |""".trimMargin() + _infoVpnStatus + "\n" + " Found:\n" + _existingVpnStatus)
    }
    // Only `geolocation`, `token_flow` and `exclusions` are nullable here. `is_premium` is
    // required and stored as an INTEGER.
    val _columnsVpnGlobalConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsVpnGlobalConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("app_name", TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("creepy", TableInfo.Column("creepy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("version_name", TableInfo.Column("version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("connection_config_route", TableInfo.Column("connection_config_route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("v2ray_check_connection_url", TableInfo.Column("v2ray_check_connection_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("v2ray_check_connection_url_dup", TableInfo.Column("v2ray_check_connection_url_dup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("geolocation", TableInfo.Column("geolocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("token_flow", TableInfo.Column("token_flow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("exclusions", TableInfo.Column("exclusions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("is_premium", TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsVpnGlobalConfig.put("app_preset", TableInfo.Column("app_preset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _infoVpnGlobalConfig: TableInfo = TableInfo("vpn_global_config", _columnsVpnGlobalConfig, mutableSetOf(), mutableSetOf())
    val _existingVpnGlobalConfig: TableInfo = read(connection, "vpn_global_config")
    if (!_infoVpnGlobalConfig.equals(_existingVpnGlobalConfig)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |vpn_global_config(app.config5.VpnGlobalConfigPersistent).
          | Expected:
          |""".trimMargin() + _infoVpnGlobalConfig + "\n" + " Found:\n" + _existingVpnGlobalConfig)
    }
    // This point is reached only when all six tables have matched; a valid result carries no
    // message.
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
