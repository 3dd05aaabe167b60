/*
 * Exercises ConfigRepository and the popup mapping through an ApiClient aimed at a BackendStandIn.
 * It also checks the error each failure surfaces as: a server error code, UnknownHostException or
 * SerializationException. Each test gets a fresh backend on a free port. The failure tests start
 * their own backend on a temp directory and stop it in finally, so the port closes even when an
 * assertion fails.
 */
package network

import org.koin.core.context.stopKoin
import app.network.ConfigRepository
import app.popups.PopupRepository
import com.vpnapp.globalconfig.url.BaseUrls
import errors.ApiErrorCodes
import errors.ApiException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pipeline.state.ApiClient
import popup2.AudienceType
import popup2.DisplayFrequency
import popup2.PopupKind
import servers.ServerMapper
import standin.backend.BackendStandIn
import java.net.UnknownHostException
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class RemoteDataTest {
    private val data = Paths.get("stubs/backend-data")
    private lateinit var standIn: BackendStandIn
    private lateinit var api: ApiClient

    @Before
    fun start() {
        standIn = BackendStandIn.start(0, data)
        // Set before ApiClient is built, because prodBaseUrl reads this property.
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
        // The !! fails the test if loadConfig returns null.
        val update = ConfigRepository(api).loadConfig()!!
        assertEquals("2.4.0", update.playMarket?.version)
        assertEquals("amzn://apps/android?asin=B0STANDIN", update.amazon?.url)
        // A store missing from the served update data comes back as null, not as an error.
        assertNull(update.huawei)
    }

    @Test
    fun popupsAreMappedAndIncompleteOnesDropped() = runBlocking {
        // ServerMapper over a PopupRepository returns the mapped popup list checked below.
        val popups = ServerMapper(PopupRepository(api), api).fetchServers()
        // The second popup has no Russian text, so only the first is kept.
        assertEquals(1, popups.size)
        val popup = popups[0]
        // The id, audience, frequency and kind are mapped from backend fields into the popup2
        // enums.
        assertEquals("1", popup.id)
        assertEquals(AudienceType.ALL, popup.type)
        assertEquals(DisplayFrequency.ONCE, popup.displayType)
        assertEquals(PopupKind.BLOCKER, popup.popupType)
        assertEquals("Update", popup.en.title)
    }

    @Test
    fun backendFailureIsAServerErrorCode() = runBlocking {
        // A backend without its data files fails every request with 500.
        val empty = BackendStandIn.start(0, Files.createTempDirectory("backend-empty"))
        try {
            // This ApiClient takes the base URL directly, bypassing the system property that setup
            // set.
            ConfigRepository(ApiClient(empty.baseUrl())).loadConfig()
            fail("expected ApiException")
        } catch (e: ApiException) {
            // Any code in serverCodes passes; the exact status is not checked.
            assertTrue(e.code in ApiErrorCodes.serverCodes)
        } finally {
            empty.stop()
        }
    }

    @Test
    fun unknownHostIsReportedAsSuch() = runBlocking {
        try {
            // Names under .invalid never resolve, so the DNS lookup throws. The empty catch is the
            // passing path.
            ConfigRepository(ApiClient("http://backend.invalid")).loadConfig()
            fail("expected UnknownHostException")
        } catch (e: UnknownHostException) {
        }
    }

    @Test
    fun badJsonFailsDecoding() = runBlocking {
        val broken = Files.createTempDirectory("backend-data")
        // The global config is copied unchanged, so update.json is the only broken file.
        Files.copy(data.resolve("global-config.json"), broken.resolve("global-config.json"))
        // The JSON stops right after a key, so decoding hits the end of input.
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
