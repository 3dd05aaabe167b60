/*
 * Tests the app's file-backed Room database under Robolectric. setUp deletes any earlier file, and
 * each test then opens the database by name with the 1 to 2 migration. So every test starts from
 * an empty database, except the migration test, which starts from a version 1 file it writes
 * itself. The tests cover server batches that upsert rows and delete missing ones, the selected
 * server, settings, geolocation and version records, pool storage and replacement, and the
 * migration that adds node_pool_id.
 */
package com.vpnapp.persistent

import org.koin.core.context.stopKoin
import android.content.Context
import androidx.room.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import app.database.VpnDatabaseOpenDelegate
import app.db.migration.NodePoolMigration
import app.geo.IpInfo
import app.pool.ActivePoolRecord
import app.pool.PayloadEntity
import app.server2.ServerPersistent
import app.server2.ServerSelection
import app.settings.SettingsRecord
import app.version.LastKnownVersionRecord
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VpnDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: VpnDatabase

    /**
     * Room runs MIGRATION_1_2 only when the file on disk reports version 1; a missing file is
     * created directly at the database's current version.
     */
    private fun open(): VpnDatabase =
        Room.databaseBuilder(context, VpnDatabase::class.java, VpnDatabase.NAME)
            .addMigrations(NodePoolMigration.MIGRATION_1_2)
            .allowMainThreadQueries()
            .build()

    @Before
    fun setUp() {
        // Removes the file left by a previous test, so servers, settings and pools never carry
        // over.
        context.deleteDatabase(VpnDatabase.NAME)
    }

    @After
    fun tearDown() {
        // Guarded because a test that fails before open() leaves db unset, and touching a lateinit
        // property then would throw.
        if (::db.isInitialized) db.close()
        stopKoin()
    }

    /**
     * Only id, name and load vary; the last argument is the favourite flag, set to false here and
     * changed by updateServerFlag.
     */
    private fun server(id: String, name: String, load: Double = 0.5) =
        ServerPersistent(id, "de", name, "public", load, false, false, false)

    @Test
    fun serversAreUpsertedOthersDeletedAndObserved() = runBlocking {
        db = open()
        val servers = db.serverRepository()
        servers.sendBatch(arrayListOf(server("a", "A"), server("b", "B")))
        servers.updateServerFlag("b", true)
        // This batch holds b and c: a is absent and gets deleted, b is updated, and c is inserted.
        servers.sendBatch(arrayListOf(server("b", "B2", 0.9), server("c", "C")))

        @Suppress("UNCHECKED_CAST")
        val rows = (servers.observeItems().first() as List<ServerPersistent>).sortedBy { it.serverId }
        assertEquals(listOf("b", "c"), rows.map { it.serverId })
        // An existing row is updated in place, so its favourite flag stays.
        assertEquals(ServerPersistent("b", "de", "B2", "public", 0.9, false, false, true), rows[0])
        assertEquals("C", servers.fetchByKey("c")?.serverName)
        // The deleted id is no longer found.
        assertNull(servers.fetchByKey("a"))
    }

    @Test
    fun selectedServerIsStoredAndReadBack() = runBlocking {
        db = open()
        val selected = db.selectedServerRepository()
        // No selection has been stored yet, so the first emission is null.
        assertNull(selected.updates().first())
        // load stores the selection and returns the stored record.
        val stored = selected.load(ServerSelection(server("a", "A"))) as ServerSelection
        assertEquals(server("a", "A"), stored.connected)
        val again = selected.updates().first() as ServerSelection
        // The stored selection comes back with id 1 and lastUsedServer false, neither of which the
        // test passed in.
        assertEquals(1, again.id)
        assertEquals("a", again.connected.serverId)
        assertEquals(false, again.lastUsedServer)
    }

    @Test
    fun settingsAreUpdatedAndObserved() = runBlocking {
        db = open()
        val settings = db.settingsDao()
        settings.updateSettings(SettingsRecord(true, 1, "auto", false, true))
        settings.updateSettings(SettingsRecord(false, 1, "de", true, true))
        // The second update replaces the first, so only its values are observed.
        assertEquals(SettingsRecord(false, 1, "de", true, true), settings.observeSettings().first())
    }

    @Test
    fun geolocationAndLastKnownVersionAreStored() = runBlocking {
        db = open()
        db.geolocationDao().saveGeolocation(IpInfo("1.2.3.4", "DE", "Germany", "Berlin", true))
        val geo = db.geolocationDao().observeGeolocation().first() as IpInfo
        assertEquals(listOf("1.2.3.4", "DE", "Germany", "Berlin"), listOf(geo.ip, geo.isoCode, geo.country, geo.city))
        assertEquals(true, geo.proxy)

        // stats is read directly, not through a flow, and is null until a record is saved.
        assertNull(db.statsDao().stats)
        db.statsDao().saveStats(LastKnownVersionRecord(1, "1.0", "1.1", "https://example.invalid/app"))
        assertEquals(LastKnownVersionRecord(1, "1.0", "1.1", "https://example.invalid/app"), db.statsDao().stats)
    }

    @Test
    fun poolIsStoredAndReplaced() = runBlocking<Unit> {
        db = open()
        val pool = PayloadEntity(1, "{}", 10L, null)
        db.poolRepository().insertPool(pool)
        // get() emits the stored pool, and equality shows that every field, the null included,
        // round-trips.
        assertEquals(pool, db.poolRepository().get().first())

        val source = db.poolSourceDao()
        val node = ActivePoolRecord(1, "10.0.0.1", "h", "p1", null, null, null, 443, null, null, null, null, null, null, null, "Berlin", null, null, null, null, null, null, null, null, null)
        source.replacePools(listOf(node, node.copy(id = 2)))
        // replacePools drops all earlier rows, so after this call only id 3 is left, not 1, 2 and
        // 3.
        source.replacePools(listOf(node.copy(id = 3)))
        val nodes = source.collectPools()
        assertEquals(listOf(node.copy(id = 3)), nodes)
    }

    @Test
    fun version1DatabaseIsMigrated() = runBlocking {
        // A version 1 file: active_pool_persistent without node_pool_id.
        val file = context.getDatabasePath(VpnDatabase.NAME).apply { parentFile?.mkdirs() }
        // The file is written with the SQLite driver before Room touches it, and use closes it so
        // Room can open it afterwards.
        AndroidSQLiteDriver().open(file.path).use { old ->
            VpnDatabaseOpenDelegate(VpnDatabase_Impl()).createAllTables(old)
            old.execSQL("DROP TABLE `active_pool_persistent`")
            // The version 1 column list, which has no node_pool_id.
            old.execSQL("CREATE TABLE `active_pool_persistent` (`id` INTEGER NOT NULL, `ip_address` TEXT, `host` TEXT, `scheme` TEXT, `shared_key` TEXT, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port_xor` TEXT, `ovpn_tcp_port_xor` TEXT, `ovpn_tcp_config` TEXT, `ovpn_udp_config` TEXT, `ovpn_udp_port` INTEGER, `ss_port` INTEGER, `proxy_port` INTEGER, `city` TEXT, `access_user` TEXT, `ss_key` TEXT, `access_key` TEXT, `public_key` TEXT, `private_key` TEXT, `wireguard_config` TEXT, `ovpn_config` TEXT, `ovpn_cert` TEXT, `xray_config` TEXT, PRIMARY KEY(`id`))")
            // A row with only id, ip and city filled, to show that existing data survives the
            // migration.
            old.execSQL("INSERT INTO active_pool_persistent (id, ip_address, city) VALUES (7, '10.0.0.7', 'Paris')")
            // Marks the file as version 1, so Room runs MIGRATION_1_2 when the database is first
            // used after open().
            old.execSQL("PRAGMA user_version = 1")
        }
        db = open()
        @Suppress("UNCHECKED_CAST")
        val nodes = db.poolSourceDao().collectPools() as List<ActivePoolRecord>
        // The row keeps its id and ip, and the added node_pool_id column reads back as null.
        assertEquals(listOf(Triple(7, "10.0.0.7", null)), nodes.map { Triple(it.id, it.ipAddress, it.nodePoolId) })
    }
}
