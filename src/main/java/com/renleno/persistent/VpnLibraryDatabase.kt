package com.renleno.persistent

import androidx.room.RoomDatabase
import app.repository.VpnStatsRepositoryImpl
import app.storage.StatusStore
import app.vpnconfig.VpnConfigDao
import database.ConfigDao
import protocol.ProtocolRepository
import vpnconfigdao.VpnGlobalConfigDao

/**
 * The VPN library's database (file [NAME]): connection stats, the chosen protocol, the node
 * connection config, the protocol rules, the global config and the last connection status. Room finds its implementation, [VpnLibraryDatabase_Impl], by name.
 */
abstract class VpnLibraryDatabase : RoomDatabase() {
    abstract fun statsDao(): VpnStatsRepositoryImpl

    abstract fun protocolDao(): ProtocolRepository

    abstract fun configDao(): ConfigDao

    abstract fun vpnConfigDao(): VpnConfigDao

    abstract fun statusStore(): StatusStore

    abstract fun vpnGlobalConfigDao(): VpnGlobalConfigDao

    companion object {
        const val NAME = "vpn_library_database"
    }
}
