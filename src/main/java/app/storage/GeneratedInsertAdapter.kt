/*
 * Builds the SQL and binds the columns for Room inserts into nine tables from one adapter class.
 * The constructor's tableIndex picks both the statement text in createQuery and the matching bindN
 * method in bind, so the two when blocks must stay in step. Room's EntityInsertAdapter prepares
 * the statement from createQuery and then calls bind for each entity before running it.
 * Placeholders are numbered from 1 in the same order as the column list. Nullable fields bind SQL
 * NULL, and Booleans are stored as the integers 1 or 0.
 */
package app.storage

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.geo.IpInfo
import app.pool.ActivePoolRecord
import app.pool.PayloadEntity
import app.protocol.VpnProtocolRecord
import app.server2.ServerPersistent
import app.settings.SettingsRecord
import app.stats.VpnStatsRecord
import app.version.LastKnownVersionRecord
import connection.config.ConnectionConfigPersistent

/**
 * Insert adapter shared by several tables; [tableIndex] selects the table and entity type.
 */
public class GeneratedInsertAdapter(
  val tableIndex: Int,
) : EntityInsertAdapter<Any>() {
  /**
   * Maps tableIndex to one INSERT statement; each index from 0 to 7 has its own table, and any
   * other value, negative or above 7, falls through to connection_config.
   */
  public override fun createQuery(): String {
    val table = tableIndex
    val result = when (table) {
      0 -> "INSERT OR REPLACE INTO `last_known_app_version` (`id`,`version_for_feedback`,`available_new_version`,`available_new_url`) VALUES (?,?,?,?)"
      1 -> "INSERT OR REPLACE INTO `vpn_stats` (`id`,`max_connect_duration`,`connection_count`) VALUES (?,?,?)"
      2 -> "INSERT OR REPLACE INTO `geolocation` (`id`,`ip`,`iso_code`,`country`,`is_protected`,`city`) VALUES (?,?,?,?,?,?)"
      3 -> "INSERT OR REPLACE INTO `active_pool_persistent` (`id`,`ip_address`,`host`,`node_pool_id`,`scheme`,`shared_key`,`ca`,`ovpn_tcp_port`,`ovpn_udp_port_xor`,`ovpn_tcp_port_xor`,`ovpn_tcp_config`,`ovpn_udp_config`,`ovpn_udp_port`,`ss_port`,`proxy_port`,`city`,`access_user`,`ss_key`,`access_key`,`public_key`,`private_key`,`wireguard_config`,`ovpn_config`,`ovpn_cert`,`xray_config`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      4 -> "INSERT OR REPLACE INTO `pool_entity` (`id`,`field_payload`,`last_refresh_millis`,`last_switch_active_pool_millis`) VALUES (?,?,?,?)"
      5 -> "INSERT OR REPLACE INTO `vpn_protocol` (`id`,`selected_protocol`) VALUES (?,?)"
      // Unlike the other tables, server uses OR IGNORE, so a row whose key already exists keeps
      // every stored value, favourite included, and the new row is dropped instead of replacing
      // it.
      6 -> "INSERT OR IGNORE INTO `server` (`id`,`country_code`,`name`,`type`,`load`,`is_ike2_node_switch_available`,`nearest`,`favourite`) VALUES (?,?,?,?,?,?,?,?)"
      7 -> "INSERT OR REPLACE INTO `settings` (`id`,`selected_location`,`autoconnect`,`reconnect`,`exceptions`) VALUES (?,?,?,?,?)"
      else -> "INSERT OR REPLACE INTO `connection_config` (`id`,`node_id`,`ip_address`,`host`,`scheme`,`shared_key`,`ca`,`ovpn_tcp_port`,`ovpn_udp_port`,`ss_port`,`proxy_port`,`city`,`access_user`,`access_key`,`public_key`,`private_key`,`expire_seconds`,`ovpn_config`,`wireguard_config`,`xray_config`,`field_is_ike_supt`,`field_is_xray_supt`,`field_is_udp_supt`,`field_is_tcp_supt`,`field_is_udp_xor_supt`,`field_is_tcp_xor_supt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
    return result
  }

  /**
   * Casts the untyped entity to the class that belongs to tableIndex; passing an entity of another
   * type throws ClassCastException before anything is bound. For example, index 5 binds a
   * VpnProtocolRecord with bind5.
   */
  public override fun bind(statement: SQLiteStatement, entity: Any) {
    val index = tableIndex
    when (index) {
      0 -> bind0(statement, entity as LastKnownVersionRecord)
      1 -> bind1(statement, entity as VpnStatsRecord)
      2 -> bind2(statement, entity as IpInfo)
      3 -> bind3(statement, entity as ActivePoolRecord)
      4 -> bind4(statement, entity as PayloadEntity)
      5 -> bind5(statement, entity as VpnProtocolRecord)
      6 -> bind6(statement, entity as ServerPersistent)
      7 -> bind7(statement, entity as SettingsRecord)
      else -> bind8(statement, entity as ConnectionConfigPersistent)
    }
  }

  /**
   * Fills the four placeholders of last_known_app_version: an integer id followed by three
   * optional text columns.
   */
  private fun bind0(statement: SQLiteStatement, entity: LastKnownVersionRecord) {
    statement.bindLong(1, entity.id.toLong())
    val value = entity.versionForFeedback
    // Each nullable String is checked on its own, so any mix of null and non-null fields is stored
    // column by column.
    if (value == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, value)
    }
    val value_ = entity.availableNewVersion
    if (value_ == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, value_)
    }
    val value_1 = entity.availableNewUrl
    if (value_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, value_1)
    }
  }

  /**
   * vpn_stats has no nullable columns, so all three values are bound as integers with no null
   * checks.
   */
  private fun bind1(statement: SQLiteStatement, entity: VpnStatsRecord) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.maxConnectDuration)
    statement.bindLong(3, entity.connectionCount)
  }

  /**
   * geolocation binds IpInfo.index as the id, and all its text fields are non-null.
   */
  private fun bind2(statement: SQLiteStatement, entity: IpInfo) {
    statement.bindLong(1, entity.index.toLong())
    statement.bindText(2, entity.ip)
    statement.bindText(3, entity.isoCode)
    statement.bindText(4, entity.country)
    // The proxy flag goes into is_protected as 1 for true and 0 for false.
    statement.bindLong(5, if (entity.proxy) 1L else 0L)
    statement.bindText(6, entity.city)
  }

  /**
   * active_pool_persistent has 25 columns; only id is required, and every other field may be null
   * and then binds NULL at its position.
   */
  private fun bind3(statement: SQLiteStatement, entity: ActivePoolRecord) {
    statement.bindLong(1, entity.id.toLong())
    val value = entity.ipAddress
    if (value == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, value)
    }
    val value_ = entity.host
    if (value_ == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, value_)
    }
    val value_1 = entity.nodePoolId
    if (value_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, value_1)
    }
    val value_2 = entity.scheme
    if (value_2 == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, value_2)
    }
    val value_3 = entity.sharedKey
    if (value_3 == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, value_3)
    }
    val value_4 = entity.ca
    if (value_4 == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, value_4)
    }
    // Numeric ports are widened to Long for bindLong and keep SQL integer affinity.
    val value_5 = entity.ovpnTcpPort
    if (value_5 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, value_5.toLong())
    }
    // The two XOR port fields are Strings, so they are bound as text, unlike the plain integer
    // ports next to them.
    val value_6 = entity.ovpnUdpPortXor
    if (value_6 == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, value_6)
    }
    val value_7 = entity.ovpnTcpPortXor
    if (value_7 == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, value_7)
    }
    val value_8 = entity.ovpnTcpConfig
    if (value_8 == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, value_8)
    }
    val value_9 = entity.ovpnUdpConfig
    if (value_9 == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, value_9)
    }
    val value_10 = entity.ovpnUdpPort
    if (value_10 == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, value_10.toLong())
    }
    val value_11 = entity.ssPort
    if (value_11 == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, value_11.toLong())
    }
    val value_12 = entity.proxyPort
    if (value_12 == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, value_12.toLong())
    }
    val value_13 = entity.city
    if (value_13 == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, value_13)
    }
    val value_14 = entity.accessUser
    if (value_14 == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, value_14)
    }
    val value_15 = entity.ssKey
    if (value_15 == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, value_15)
    }
    val value_16 = entity.accessKey
    if (value_16 == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, value_16)
    }
    val value_17 = entity.publicKey
    if (value_17 == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, value_17)
    }
    val value_18 = entity.privateKey
    if (value_18 == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, value_18)
    }
    val value_19 = entity.wireguardConfig
    if (value_19 == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, value_19)
    }
    val value_20 = entity.ovpnConfig
    if (value_20 == null) {
      statement.bindNull(23)
    } else {
      statement.bindText(23, value_20)
    }
    val value_21 = entity.ovpnCert
    if (value_21 == null) {
      statement.bindNull(24)
    } else {
      statement.bindText(24, value_21)
    }
    // Position 25 is the last placeholder, and it matches the 25 question marks in the statement
    // for index 3.
    val value_22 = entity.xrayConfig
    if (value_22 == null) {
      statement.bindNull(25)
    } else {
      statement.bindText(25, value_22)
    }
  }

  /**
   * pool_entity stores an optional text payload and two optional millisecond timestamps; a null
   * timestamp is stored as NULL, not 0.
   */
  private fun bind4(statement: SQLiteStatement, entity: PayloadEntity) {
    statement.bindLong(1, entity.id)
    val value = entity.fieldPayload
    if (value == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, value)
    }
    val value_ = entity.lastRefreshMillis
    if (value_ == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, value_)
    }
    val value_1 = entity.lastSwitchActivePoolMillis
    if (value_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, value_1)
    }
  }

  /**
   * vpn_protocol binds only the row id and the selected protocol text.
   */
  private fun bind5(statement: SQLiteStatement, entity: VpnProtocolRecord) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.selectedProtocol)
  }

  /**
   * server takes its primary key as text from serverId instead of a numeric id.
   */
  private fun bind6(statement: SQLiteStatement, entity: ServerPersistent) {
    statement.bindText(1, entity.serverId)
    statement.bindText(2, entity.countryCode)
    statement.bindText(3, entity.serverName)
    statement.bindText(4, entity.serverType)
    // load is the only column in the adapter bound as a floating-point value.
    statement.bindDouble(5, entity.load)
    statement.bindLong(6, if (entity.isIke2SwitchAvailable) 1L else 0L)
    statement.bindLong(7, if (entity.isNearest) 1L else 0L)
    // Each of the three flags is stored as 1L or 0L, so true, false, true becomes 1, 0, 1.
    statement.bindLong(8, if (entity.isFavourite) 1L else 0L)
  }

  /**
   * settings binds the id and location text, then three Boolean options as 1 or 0 in the column
   * order autoconnect, reconnect, exceptions.
   */
  private fun bind7(statement: SQLiteStatement, entity: SettingsRecord) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.selectedLocation)
    statement.bindLong(3, if (entity.autoconnect) 1L else 0L)
    statement.bindLong(4, if (entity.reconnect) 1L else 0L)
    statement.bindLong(5, if (entity.exceptions) 1L else 0L)
  }

  /**
   * connection_config has 26 placeholders; positions 1 to 6 and 10 to 14 and 17 are required, and
   * the rest may bind NULL.
   */
  private fun bind8(statement: SQLiteStatement, entity: ConnectionConfigPersistent) {
    // connectionId is widened with toLong, while nodeId already has the Long type that bindLong
    // expects.
    statement.bindLong(1, entity.connectionId.toLong())
    statement.bindLong(2, entity.nodeId)
    statement.bindText(3, entity.ipAddress)
    statement.bindText(4, entity.host)
    statement.bindText(5, entity.scheme)
    statement.bindText(6, entity.sharedKey)
    val value = entity.caCert
    if (value == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, value)
    }
    val value_ = entity.ovpnTcpPort
    if (value_ == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, value_.toLong())
    }
    val value_1 = entity.ovpnUdpPort
    if (value_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, value_1.toLong())
    }
    // ssPort and proxyPort are non-nullable here, unlike in bind3 where both may be null.
    statement.bindLong(10, entity.ssPort.toLong())
    statement.bindLong(11, entity.proxyPort.toLong())
    statement.bindText(12, entity.city)
    statement.bindText(13, entity.accessUser)
    statement.bindText(14, entity.accessKey)
    val value_2 = entity.publicKey
    if (value_2 == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, value_2)
    }
    val value_3 = entity.privateKey
    if (value_3 == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, value_3)
    }
    // expireSeconds is widened and stored as an integer count of seconds.
    statement.bindLong(17, entity.expireSeconds.toLong())
    val value_4 = entity.ovpnConfig
    if (value_4 == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, value_4)
    }
    val value_5 = entity.wireguardConfig
    if (value_5 == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, value_5)
    }
    val value_6 = entity.xrayConfig
    if (value_6 == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, value_6)
    }
    // The six support fields at positions 21 to 26 are nullable numbers converted with toLong, so
    // NULL, meaning no stored value, stays apart from 0.
    val value_7 = entity.isIke2Supported
    if (value_7 == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, value_7.toLong())
    }
    val value_8 = entity.isXraySupported
    if (value_8 == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, value_8.toLong())
    }
    val value_9 = entity.isUdpSupported
    if (value_9 == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, value_9.toLong())
    }
    val value_10 = entity.isTcpSupported
    if (value_10 == null) {
      statement.bindNull(24)
    } else {
      statement.bindLong(24, value_10.toLong())
    }
    val value_11 = entity.isUdpXorSupported
    if (value_11 == null) {
      statement.bindNull(25)
    } else {
      statement.bindLong(25, value_11.toLong())
    }
    // isTcpXorSupported fills position 26, the last placeholder of the connection_config
    // statement.
    val value_12 = entity.isTcpXorSupported
    if (value_12 == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, value_12.toLong())
    }
  }
}
