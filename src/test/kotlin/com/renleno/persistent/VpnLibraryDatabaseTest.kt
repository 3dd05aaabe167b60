/*
 * Exercises the library Room database, built in memory and fresh for each test, then closed along
 * with Koin afterwards. Stats and protocol records go through the repository adapter and the
 * protocol DAO, and connection configs go through the config DAO and are read back with raw SQL.
 * The rules config goes through VpnLibraryRepository. Repeated inserts with the same id check that
 * the later record replaces the earlier one rather than adding a row.
 */
package com.renleno.persistent

import org.koin.core.context.stopKoin
import android.content.Context
import androidx.room.Room
import app.config5.EnumerationRulePersistent
import app.config5.GeolocationRulesPersistent
import app.config5.VpnConfigPersistent
import app.protocol.VpnProtocolRecord
import app.stats.VpnStatsRecord
import app.vpn6.VpnRepositoryAdapter
import connection.config.ConnectionConfigPersistent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import renleno.VpnLibraryRepository
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VpnLibraryDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: VpnLibraryDatabase

    @Before
    fun setUp() {
        // In memory: the app's start stores the protocol rules in the file database.
        db = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
        // Koin is stopped so the application Robolectric creates for the next test can start it
        // again.
        stopKoin()
    }

    @Test
    fun statsAreCountedAndObserved() = runBlocking {
        val stats = VpnRepositoryAdapter(db)
        stats.insertStats(VpnStatsRecord(1, 60, 1))
        stats.insertStats(VpnStatsRecord(1, 120, 2))
        // Both records share id 1, so the second replaces the first and the flow's first emission
        // is that single record.
        assertEquals(VpnStatsRecord(1, 120, 2), stats.observeStats().first())
    }

    @Test
    fun protocolIsStored() = runBlocking {
        db.protocolDao().insertProtocol(VpnProtocolRecord(1, "wireguard"))
        db.protocolDao().insertProtocol(VpnProtocolRecord(1, "xray"))
        // Same id again: the "xray" record overwrites "wireguard" instead of adding a second row.
        assertEquals(VpnProtocolRecord(1, "xray"), db.protocolDao().observeProtocols().first())
    }

    @Test
    fun connectionConfigIsStored() {
        val config = ConnectionConfigPersistent(
            1, 42, "10.0.0.1", "node.example.invalid", "https", "key", null, 1194, null, 8388, 1080,
            "Berlin", "user", "secret", null, null, 3600, null, "[Interface]", null, 1, 0, null, null, null, null
        )
        db.configDao().insert(config)
        // The copy keeps id 1, so this insert replaces the row; exactly one row remains, with city
        // Paris.
        db.configDao().insert(config.copy(city = "Paris"))
        db.openHelper.readableDatabase.query("SELECT node_id, city, ca, field_is_ike_supt, field_is_xray_supt FROM connection_config").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // SQLite hands integers back as Long, so node_id 42 and the flags 1 and 0 compare as
            // 42L, 1L and 0L; the null ca reads back as null.
            assertEquals(listOf<Any?>(42L, "Paris", null, 1L, 0L), listOf(it.getLong(0), it.getString(1), it.getString(2), it.getLong(3), it.getLong(4)))
        }
    }

    @Test
    fun protocolRulesAreStoredAndObserved() = runBlocking {
        val repository = VpnLibraryRepository(db)
        // Before anything is inserted, the observed record is null.
        assertNull(repository.observeRecords().first())
        val rule = EnumerationRulePersistent(listOf("wireguard", "xray"), "wireguard")
        val config = VpnConfigPersistent(1, true, listOf("wireguard", "xray", "openvpn"), rule,
            listOf(GeolocationRulesPersistent("ru", rule, EnumerationRulePersistent(listOf("xray"), "xray"))))
        repository.insertRecord(config)
        // The lists and nested rules come back unchanged, so the stored config equals the one
        // inserted.
        assertEquals(config, repository.observeRecords().first())
    }
}
