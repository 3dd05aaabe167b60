package network

import org.koin.core.context.stopKoin
import android.util.Base64
import app.network.ConfigRepository
import app.popups.PopupRepository
import app.serializers.BaseConfigResponse
import app.serializers.ConnectionConfigResponse
import app.signing.PayloadSigner
import com.vpnapp.globalconfig.url.BaseUrls
import crypto.ConfigKeys
import crypto.CryptoUtils
import errors.ApiErrorCodes
import errors.ApiException
import factory.JsonFactory
import geolocation.GeolocationDataSource
import headers.HeaderBuilder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.model.BaseResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pipeline.state.ApiClient
import popup2.AudienceType
import popup2.DisplayFrequency
import popup2.PopupKind
import servers.ServerMapper
import standin.backend.BackendStandIn
import java.net.UnknownHostException
import java.nio.file.Files
import java.nio.file.Paths
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class RemoteDataTest {
    private val data = Paths.get("stubs/backend-data")
    private lateinit var standIn: BackendStandIn
    private lateinit var api: ApiClient

    @Before
    fun start() {
        standIn = BackendStandIn.start(0, data)
        System.setProperty("vpnapp.backend.url", standIn.baseUrl())
        api = ApiClient(BaseUrls.prodBaseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("vpnapp.backend.url")
        standIn.stop()
        stopKoin()
    }

    @Test
    fun updateInfoIsFetchedPerStore() = runBlocking {
        val update = ConfigRepository(api).loadConfig()!!
        assertEquals("2.4.0", update.playMarket?.version)
        assertEquals("amzn://apps/android?asin=B0STANDIN", update.amazon?.url)
        assertNull(update.huawei)
    }

    @Test
    fun popupsAreMappedAndIncompleteOnesDropped() = runBlocking {
        val popups = ServerMapper(PopupRepository(api), api).fetchServers()
        // The second popup has no Russian text, so only the first is kept.
        assertEquals(1, popups.size)
        val popup = popups[0]
        assertEquals("1", popup.id)
        assertEquals(AudienceType.ALL, popup.type)
        assertEquals(DisplayFrequency.ONCE, popup.displayType)
        assertEquals(PopupKind.BLOCKER, popup.popupType)
        assertEquals("Update", popup.en.title)
    }

    @Test
    fun geolocationComesFromTheCallersAddress() = runBlocking {
        val geo = GeolocationDataSource(api).fetchGeolocation(byHttp = true)
        assertEquals("127.0.0.1", geo.ip)
        assertEquals("ZZ", geo.isoCode)
        assertEquals("Localhost", geo.city)
    }

    @Test
    fun nodeConfigIsFetchedAndDecrypted() = runBlocking {
        val global = api.get("/api/v1/global-config", BaseResponse.serializer(JsonObject.serializer())).data
        val headers = HeaderBuilder().apply {
            put("FVP-APP", PayloadSigner("signature-key").buildEncryptedPayload(RuntimeEnvironment.getApplication()))
        }.build()
        val payload = api.fetch(
            global["connection_config_route"]!!.jsonPrimitive.content,
            headers,
            arrayOf("protocol" to "tcp", "nodes_pool_id" to "pool-eu", "last_connected_node_id" to 101L, "xor" to 0, "strict_rf" to 1),
        ).data
        val json = JsonFactory.buildJson(ConfigKeys.jsonSettings)
        val envelope = json.decodeTo(String(Base64.decode(payload, 0)), BaseConfigResponse.serializer())
        val keyBytes = Base64.decode(global["secret_key"]!!.jsonPrimitive.content, 0)
        val text = CryptoUtils.decrypt(Base64.decode(envelope.value, 0), SecretKeySpec(keyBytes, "AES"), Base64.decode(envelope.iv, 0))
        val config = json.decodeTo(text, BaseResponse.serializer(ConnectionConfigResponse.serializer())).data
        // Node 101 was the last one connected, so the next node of the pool is given.
        assertEquals(102L, config.nodeId)
        assertEquals("de2.node.local", config.host)
    }

    @Test
    fun errorStatusBecomesApiExceptionWithItsCode() = runBlocking {
        try {
            api.fetch("/api/v1/nodes/config", emptyMap(), arrayOf("nodes_pool_id" to "no-such-pool"))
            fail("expected ApiException")
        } catch (e: ApiException) {
            assertEquals(404, e.code)
            assertTrue(e.message!!.contains("unknown pool"))
        }
    }

    @Test
    fun backendFailureIsAServerErrorCode() = runBlocking {
        // A backend without its data files fails every request with 500.
        val empty = BackendStandIn.start(0, Files.createTempDirectory("backend-empty"))
        try {
            ConfigRepository(ApiClient(empty.baseUrl())).loadConfig()
            fail("expected ApiException")
        } catch (e: ApiException) {
            assertTrue(e.code in ApiErrorCodes.serverCodes)
        } finally {
            empty.stop()
        }
    }

    @Test
    fun unknownHostIsReportedAsSuch() = runBlocking {
        try {
            ConfigRepository(ApiClient("http://backend.invalid")).loadConfig()
            fail("expected UnknownHostException")
        } catch (e: UnknownHostException) {
        }
    }

    @Test
    fun badJsonFailsDecoding() = runBlocking {
        val broken = Files.createTempDirectory("backend-data")
        Files.copy(data.resolve("global-config.json"), broken.resolve("global-config.json"))
        Files.write(broken.resolve("update.json"), "{\"google-play\": {\"url\": ".toByteArray())
        val other = BackendStandIn.start(0, broken)
        try {
            ConfigRepository(ApiClient(other.baseUrl())).loadConfig()
            fail("expected SerializationException")
        } catch (e: SerializationException) {
        } finally {
            other.stop()
        }
    }
}
