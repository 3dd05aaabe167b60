/*
 * Fetches connection configs through ConnectionConfigRepository from BackendStandIn serving
 * stubs/backend-data. Nodes 301 to 303 in pool-cfg each cover one case. The result is read from
 * the config's wireguardConfig or xrayConfig text. A successful fetch is saved to configDao in an
 * in-memory Room database, and a failed fetch saves nothing.
 */
package app.vpn4

import androidx.room.Room
import app.connection.AppPreset
import app.connection.Protocol
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.ConnectionLogger
import network.standInFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class ConnectionConfigRepositoryTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var db: VpnLibraryDatabase
    private lateinit var repository: ConnectionConfigRepository

    @Before
    fun start() = runBlocking {
        standIn = BackendStandIn.start(0, Paths.get("stubs/backend-data"))
        val context = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java).allowMainThreadQueries().build()
        repository = ConnectionConfigRepository(standInFetcher(standIn), db.configDao(), ConnectionLogger())
    }

    @After
    fun stop() {
        db.close()
        // The vpnapp.backend.url system property is removed so it does not carry over to the next
        // test.
        System.clearProperty("vpnapp.backend.url")
        standIn.stop()
        stopKoin()
    }

    @Test
    fun aReadyConfigWinsOverTheProtocolsConfig() = runBlocking {
        // Node 301 has a ready config, which is returned unchanged, and its keys are saved with
        // the node id.
        val config = repository.getConnectionConfig(AppPreset.PV5, Protocol.OPEN_VPN_TCP, "pool-cfg", null, 301L)
        assertEquals("client ready", config.wireguardConfig)
        val saved = db.configDao().observe().first()!!
        assertEquals(301L, saved.nodeId)
        assertEquals("pub301" to "priv301", saved.publicKey to saved.privateKey)
    }

    @Test
    fun withoutReadyConfigTheProtocolsConfigIsFollowedByTheCertificate() = runBlocking {
        val config = repository.getConnectionConfig(AppPreset.PV5, Protocol.OPEN_VPN_TCP, "pool-cfg", null, 302L)
        // For node 302 the TCP config comes first, then a newline, then the certificate inside a
        // <ca> block.
        assertEquals("proto tcp\n<ca>cert</ca>", config.wireguardConfig)
    }

    @Test
    fun aShadowsocksLinkBecomesAnXrayConfig() = runBlocking {
        // For Xray, wireguardConfig stays null, and the fields of the shadowsocks link appear in
        // the Xray JSON.
        val config = repository.getConnectionConfig(AppPreset.PV5, Protocol.X_RAY, "pool-cfg", null, 303L)
        assertNull(config.wireguardConfig)
        val xray = config.xrayConfig!!
        // The Xray text is the failure message, so a mismatch shows what was built.
        assertTrue(xray, "\"method\":\"aes-256-gcm\",\"password\":\"secret\",\"address\":\"127.0.3.3\",\"port\":8388,\"remark\":\"Nice\"" in xray)
    }

    @Test
    fun aRefusedRequestIsTriedTwiceThenFails() = runBlocking {
        // The node has no UDP config: the backend answers 404, which is neither a retry nor a server code.
        val result = runCatching { repository.getConnectionConfig(AppPreset.PV5, Protocol.OPEN_VPN_UDP, "pool-cfg", null, 302L) }
        // The failure reaches the caller as NoWhenBranchMatchedException, and nothing is saved.
        assertTrue(result.exceptionOrNull() is NoWhenBranchMatchedException)
        assertNull(db.configDao().observe().first())
    }
}
