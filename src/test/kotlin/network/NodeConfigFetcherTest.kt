/*
 * Builds a NodeConfigFetcher over a BackendStandIn that serves stubs/backend-data, and checks
 * which node config it returns for each preset and protocol. standInFetcher first points BaseUrls
 * at the backend through a system property. It then reads the global config over HTTP and puts its
 * secret and connection route into a VpnGlobalConfig, served by a one-method ConnectionRepository.
 * The order is required: the backend starts, then the property is set, then ApiClient is built.
 */
package network

import app.connection.AppPreset
import app.connection.Protocol
import app.connection.VpnGlobalConfig
import app.signing.PayloadSigner
import app.util.ConnectionRepository
import com.vpnapp.globalconfig.url.BaseUrls
import crypto.CryptoUtils
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.model.BaseResponse
import nodeconfig.NodeConfigFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pipeline.state.ApiClient
import standin.backend.BackendStandIn
import java.nio.file.Paths

/** The app's node config fetcher over [standIn], with the global config the stand-in serves. */
internal suspend fun standInFetcher(standIn: BackendStandIn): NodeConfigFetcher {
    // BaseUrls.prodBaseUrl() is read on the next line, so the property must already be set.
    System.setProperty("vpnapp.backend.url", standIn.baseUrl())
    val api = ApiClient(BaseUrls.prodBaseUrl())
    // The data is decoded as a plain JsonObject, so only the two keys read below must exist. If
    // either is missing, its !! throws.
    val global = api.get("/api/v1/global-config", BaseResponse.serializer(JsonObject.serializer())).data
    // Only creepy and connectionConfigRoute come from the backend. Every other field is a fixed
    // value.
    val config = VpnGlobalConfig(
        appName = "VPN", url = standIn.baseUrl(), creepy = global["secret_key"]!!.jsonPrimitive.content,
        versionName = "1.0.0", connectionConfigRoute = global["connection_config_route"]!!.jsonPrimitive.content,
        v2rayCheckConnectionUrl = "", v2rayCheckConnectionUrlDup = "", geolocation = null, token = null,
        exclusions = null, isPremium = false, appPreset = AppPreset.PV5,
    )
    // Only globalConfig is overridden. flowOf emits this one config and then completes.
    val store = object : ConnectionRepository {
        override fun globalConfig() = flowOf(config)
    }
    return NodeConfigFetcher(RuntimeEnvironment.getApplication(), api, CryptoUtils(), store, PayloadSigner("key"))
}

@RunWith(RobolectricTestRunner::class)
class NodeConfigFetcherTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var fetcher: NodeConfigFetcher

    @Before
    fun start() = runBlocking {
        // Port 0 lets the OS pick a free port, and baseUrl() reports the port it got.
        standIn = BackendStandIn.start(0, Paths.get("stubs/backend-data"))
        // standInFetcher suspends, hence the runBlocking around this setup.
        fetcher = standInFetcher(standIn)
    }

    @After
    fun stop() {
        // The property is cleared so later tests do not reach this backend's port after it stops.
        System.clearProperty("vpnapp.backend.url")
        standIn.stop()
        stopKoin()
    }

    @Test
    fun nodeConfigIsFetchedForPresetAndProtocolAndDecrypted() = runBlocking {
        // With node 101 passed in, the fetcher returns node 102. With null passed for MSP over
        // UDP, it returns node 101.
        val next = fetcher.fetchNodeConfig(AppPreset.PV5, Protocol.OPEN_VPN_TCP, "pool-eu", 101L, null)!!
        assertEquals(102L, next.nodeId)
        val chosen = fetcher.fetchNodeConfig(AppPreset.MSP, Protocol.OPEN_VPN_UDP, "pool-eu", null, null)!!
        assertEquals(101L, chosen.nodeId)
    }

    @Test
    fun aProtocolTheNodeLacksGivesNoConfig() = runBlocking {
        // The node's answer is an HTTP 404, which NodeConfigFetcher lets through as ApiException.
        val result = runCatching { fetcher.fetchNodeConfig(AppPreset.PV5, Protocol.IKEV2, "pool-us", null, null) }
        assertEquals(404, (result.exceptionOrNull() as errors.ApiException).code)
        // For the EA preset the same missing protocol gives null instead of an exception, so the
        // outcome depends on the preset.
        assertNull(fetcher.fetchNodeConfig(AppPreset.EA, Protocol.IKEV2, "pool-us", null, null))
    }
}
