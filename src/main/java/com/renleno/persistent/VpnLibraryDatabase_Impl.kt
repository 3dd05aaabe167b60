/*
 * Room's concrete database. It supplies the open delegate above, an invalidation tracker over the
 * six table names, and DAOs that are built on the first request and then reused. TABLES is shared
 * by the tracker and clearAllTables, so a new table must be added there as well as in the open
 * delegate.
 */
package com.renleno.persistent

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.repository.VpnStatsRepositoryImpl
import database.ConfigDao
import database.ConfigDaoImpl
import app.vpnconfig.VpnConfigDao
import app.vpnconfig.VpnConfigDaoImpl
import app.storage.StatusStore
import app.storage.StatusStoreImpl
import protocol.ProtocolRepository
import vpnconfigdao.VpnGlobalConfigDao
import kotlin.reflect.KClass

/** Room implementation of [VpnLibraryDatabase]: schema through [VpnLibraryDatabaseOpenDelegate], DAOs built once. */
class VpnLibraryDatabase_Impl : VpnLibraryDatabase() {
    /**
     * Each DAO is built once, from this database, the first time it is asked for. Kotlin's default
     * lazy is synchronized, so threads calling a getter at the same time receive the same
     * instance.
     */
    private val _statsDao: Lazy<VpnStatsRepositoryImpl> = lazy { VpnStatsRepositoryImpl(this) }
    private val _protocolDao: Lazy<ProtocolRepository> = lazy { ProtocolRepository(this) }
    private val _configDao: Lazy<ConfigDao> = lazy { ConfigDaoImpl(this) }
    private val _vpnConfigDao: Lazy<VpnConfigDao> = lazy { VpnConfigDaoImpl(this) }
    private val _statusStore: Lazy<StatusStore> = lazy { StatusStoreImpl(this) }
    private val _vpnGlobalConfigDao: Lazy<VpnGlobalConfigDao> = lazy { VpnGlobalConfigDao(this) }

    protected override fun createOpenDelegate(): RoomOpenDelegate = VpnLibraryDatabaseOpenDelegate(this)

    /** Lets the open delegate attach the invalidation tracker to each new connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    /**
     * The maps are empty because the schema has no FTS shadow tables and no views. The tracker
     * watches only the names in TABLES.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
    }

    public override fun clearAllTables() {
        // false tells Room the schema has no foreign keys. The rows of every table in TABLES are
        // deleted, but the tables themselves remain.
        super.performClear(false, *TABLES)
    }

    /**
     * The schema has no type converters and no auto-migrations, so these three methods return
     * empty collections.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    override fun statsDao(): VpnStatsRepositoryImpl = _statsDao.value

    override fun protocolDao(): ProtocolRepository = _protocolDao.value

    override fun configDao(): ConfigDao = _configDao.value

    override fun vpnConfigDao(): VpnConfigDao = _vpnConfigDao.value

    override fun statusStore(): StatusStore = _statusStore.value

    override fun vpnGlobalConfigDao(): VpnGlobalConfigDao = _vpnGlobalConfigDao.value

    companion object {
        /**
         * These must be exactly the six table names created by the open delegate. A table missing
         * from this list is neither tracked for invalidation nor cleared.
         */
        private val TABLES = arrayOf("vpn_stats", "vpn_protocol", "connection_config", "vpn_config", "vpn_status", "vpn_global_config")
    }
}
