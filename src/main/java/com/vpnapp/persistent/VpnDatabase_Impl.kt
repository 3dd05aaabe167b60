/*
 * Room's concrete database for VpnDatabase: the open delegate creates the schema, the invalidation
 * tracker watches the seven tables in TABLES, and each DAO is built by DaoFactory under its own
 * index, 0 to 6, on first use and reused afterwards.
 */
package com.vpnapp.persistent

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.config3.SelectedServerRepository
import app.config3.ServerRepository
import app.database.DaoFactory
import app.database.VpnDatabaseOpenDelegate
import app.geolocation.GeolocationDao
import app.storage.StatsDao
import pool.PoolRepository
import pool.PoolSource
import settingsdao.SettingsDao
import kotlin.reflect.KClass

/** Room implementation of [VpnDatabase]: schema through [VpnDatabaseOpenDelegate], DAOs built once through [DaoFactory]. */
class VpnDatabase_Impl : VpnDatabase() {
    /**
     * lazy is synchronized by default, so concurrent first calls build one DAO; the index picks
     * what DaoFactory builds, and the cast throws ClassCastException if it builds another type.
     */
    private val _statsDao: Lazy<StatsDao> = lazy { DaoFactory(this, 0).invoke() as StatsDao }
    private val _settingsDao: Lazy<SettingsDao> = lazy { DaoFactory(this, 1).invoke() as SettingsDao }
    private val _geolocationDao: Lazy<GeolocationDao> = lazy { DaoFactory(this, 2).invoke() as GeolocationDao }
    private val _serverRepository: Lazy<ServerRepository> = lazy { DaoFactory(this, 3).invoke() as ServerRepository }
    private val _selectedServerRepository: Lazy<SelectedServerRepository> = lazy { DaoFactory(this, 4).invoke() as SelectedServerRepository }
    private val _poolRepository: Lazy<PoolRepository> = lazy { DaoFactory(this, 5).invoke() as PoolRepository }
    private val _poolSourceDao: Lazy<PoolSource> = lazy { DaoFactory(this, 6).invoke() as PoolSource }

    /**
     * Room asks for this delegate when it opens the database; the delegate is given the database
     * itself.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate = VpnDatabaseOpenDelegate(this)

    /** Lets the open delegate attach the invalidation tracker to each new connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Both maps stay empty, so no shadow tables or views are tracked and observers are
        // notified only by writes to the table names in TABLES.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
    }

    public override fun clearAllTables() {
        // Deletes the rows of every table in TABLES; the false argument is Room's hasForeignKeys
        // flag, so foreign key checks are not switched off around the deletes.
        super.performClear(false, *TABLES)
    }

    /**
     * No type converters, auto-migration specs or auto-migrations are declared; Room gets empty
     * collections for all three.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    override fun statsDao(): StatsDao = _statsDao.value

    override fun settingsDao(): SettingsDao = _settingsDao.value

    override fun geolocationDao(): GeolocationDao = _geolocationDao.value

    override fun serverRepository(): ServerRepository = _serverRepository.value

    override fun selectedServerRepository(): SelectedServerRepository = _selectedServerRepository.value

    override fun poolRepository(): PoolRepository = _poolRepository.value

    override fun poolSourceDao(): PoolSource = _poolSourceDao.value

    companion object {
        const val SCHEMA_VERSION = 2

        private val TABLES = arrayOf("last_known_app_version", "server", "selected_server", "settings", "geolocation", "pool_entity", "active_pool_persistent")
    }
}
