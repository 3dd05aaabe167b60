package com.vpnapp.persistent

import androidx.room.RoomDatabase
import app.config3.SelectedServerRepository
import app.config3.ServerRepository
import app.geolocation.GeolocationDao
import app.storage.StatsDao
import pool.PoolRepository
import pool.PoolSource
import settingsdao.SettingsDao

/**
 * The app's database (file [NAME]): servers, the selected server, settings, geolocation, the last
 * known app version and the node pool. Room finds its implementation, [VpnDatabase_Impl], by name.
 */
abstract class VpnDatabase : RoomDatabase() {
    abstract fun statsDao(): StatsDao

    abstract fun settingsDao(): SettingsDao

    abstract fun geolocationDao(): GeolocationDao

    abstract fun serverRepository(): ServerRepository

    abstract fun selectedServerRepository(): SelectedServerRepository

    abstract fun poolRepository(): PoolRepository

    abstract fun poolSourceDao(): PoolSource

    companion object {
        const val NAME = "vpn_database"
    }
}
