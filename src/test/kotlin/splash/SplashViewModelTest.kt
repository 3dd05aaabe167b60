/*
 * Builds SplashViewModel by hand over a BackendStandIn whose data directory starts empty, so each
 * test decides what is served by copying files in with serve. The databases are in-memory Room
 * instances, and prefs is a private SharedPreferences file. FlowRepository's argument and the lazy
 * dependency still come from the Koin GlobalContext. Tests either run the whole flow through
 * SplashStart and read the NavigationCommand from eventFlow, or call single steps such as
 * setupGeolocation and checkPopupVisibility directly.
 */
package splash

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.advert.metrics.AdNetwork
import app.ads2.ConsentHolder
import com.vpnapp.viewmodel.NavigationCommand
import androidx.room.Room
import app.navigation2.PushCommand
import app.navigation2.ReplaceAllCommand
import app.util.GlobalConfigRepository
import belnolin.FlowRepository
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.persistent.VpnDatabase
import data.policy.PolicyFeatureApi
import geolocation.GeoRegion
import geolocation.GeolocationDataSource
import geolocation.GeolocationInteractor
import geolocation.GeolocationLocalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import app.popups.PopupRepository
import pipeline.state.ApiClient
import popup.PopupConfig
import popup.PopupController
import servers.ServerMapper
import standin.backend.BackendStandIn
import storage.ContextProvider
import java.io.File
import java.nio.file.Files
import java.util.TimeZone

/**
 * The splash steps against the backend stand-in: the config, then the policy screen or home; the
 * config error sheet and its retry; the geolocation step.
 */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The directory starts empty, so every request fails until serve copies a file in.
     */
    private val data = Files.createTempDirectory("backend").toFile()
    /**
     * Port 0 gives a free port, and baseUrl() reports it.
     */
    private val backend = BackendStandIn.start(0, data.toPath())
    private val api = ApiClient(backend.baseUrl())
    /**
     * In-memory databases lose their data when closed in stop(), so tests share nothing.
     */
    private val libraryDb = Room.inMemoryDatabaseBuilder(application, VpnLibraryDatabase::class.java).build()
    private val appDb = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java).build()
    private val prefs = application.getSharedPreferences("splash", Context.MODE_PRIVATE)
    /**
     * PolicyFeatureApi reads its acceptance flag from prefs, which acceptPolicy writes directly.
     */
    private val policy = PolicyFeatureApi(PolicyFeatureApi.Storage(PolicyFeatureApi.PreferencesSource(PolicyFeatureApi.Preferences(prefs))))
    /**
     * This one geolocation object feeds both GeolocationInteractor and PopupController. A location
     * stored by the geolocation step is therefore what the popup step sees.
     */
    private val geolocation = AnalyticsTracker(GeolocationDataSource(api), GeolocationLocalDataSource(ContextProvider(application), appDb.geolocationDao()))
    private val zone = TimeZone.getDefault()
    /**
     * Field initializers run in order, so the backend, databases and prefs exist before the view
     * model is built.
     */
    private val viewModel = SplashViewModel(
        GlobalConfigRepository(api, libraryDb.vpnGlobalConfigDao()), policy, GeolocationInteractor(geolocation),
        FlowRepository(GlobalContext.get().get()),
        PopupController(geolocation, PopupConfig(ServerMapper(PopupRepository(api), api), ContextProvider(application))),
        ConsentHolder(application), lazy { GlobalContext.get().get() },
    )

    // The ads repository (consent step) takes the current activity.
    init {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AppCompatActivity requires an AppCompat theme, so the theme is set before setup()
        // creates the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        controller.setup()
    }

    /**
     * copyRecursively copies both single files and the geo directory. By default it throws if the
     * target already exists.
     */
    private fun serve(name: String) = File("stubs/backend-data/$name").copyRecursively(File(data, name))

    /**
     * commit() writes synchronously, so the flag is stored before SplashStart reads it.
     */
    private fun acceptPolicy() = prefs.edit().putBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", true).commit()

    /** The next navigation, while the main looper turns (the ad steps hop to it). */
    private fun next(): NavigationCommand {
        // Collection runs on IO so this thread stays free to drive the main looper.
        val job = CoroutineScope(Dispatchers.IO).async { withTimeout(15_000) { viewModel.eventFlow.first() } }
        while (!job.isCompleted) {
            // Without idling the main looper, steps that hop to the main thread never run, and the
            // job would end in its timeout.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The job has already completed, so await returns at once with the command, or rethrows
        // the timeout.
        return runBlocking { job.await() }
    }

    @After
    fun stop() {
        // Restores the time zone that the geolocation test changes.
        TimeZone.setDefault(zone)
        stopKoin()
        backend.stop()
        libraryDb.close()
        appDb.close()
    }

    @Test
    fun startMovesOnToHomeOnceTheConfigIsReceived() {
        acceptPolicy()
        serve("global-config.json")
        viewModel.handleEvent(SplashStart)
        // With the policy accepted and the config served, the flow ends in ReplaceAllCommand with
        // its default arguments.
        assertEquals(ReplaceAllCommand(), next())
    }

    @Test
    fun configFailureShowsTheErrorSheetAndRetryRunsTheStepsAgain() = runBlocking {
        acceptPolicy()
        viewModel.handleEvent(SplashStart)
        // No config is served, so fetching fails. The test waits for the error flag rather than
        // reading a command.
        withTimeout(10_000) { viewModel.state.first { it.data.errorFetchServersAlertVisible } }

        serve("global-config.json")
        // Retry runs the steps again, now with the config served.
        viewModel.handleEvent(SplashRetry)
        assertEquals(ReplaceAllCommand(), next())
        assertFalse(viewModel.state.value.data.errorFetchServersAlertVisible)
    }

    @Test
    fun allStepsRunInOrderAndLandOnTheNextRoute() {
        // No geolocation is served: that step fails and the steps go on to consent and the ads.
        serve("global-config.json")
        viewModel.handleEvent(SplashStart)
        // The policy was never accepted, so the flow pushes the policy route instead of replacing
        // to home.
        assertEquals(PushCommand("policy_screen_route"), next())
        assertNull(runBlocking { geolocation.geolocation().first() })
        // A stored ad network key shows the consent and ad steps ran after the failed geolocation
        // step.
        assertEquals(AdNetwork.Google.key, ContextProvider(application).getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK"))
    }

    @Test
    fun geolocationStepStoresTheFetchedOneWithTheTimeZone() = runBlocking {
        serve("global-config.json")
        serve("geo")
        // A known default zone makes the stored last-known time zone checkable.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        viewModel.setupGeolocation(null, false)
        // "ZZ" is the isoCode from the served geo data.
        assertEquals("ZZ", geolocation.geolocation().first()?.isoCode)
        assertEquals("Europe/Berlin", ContextProvider(application).getString("GeolocationRepositoryImpl.PREFERENCES_LAST_KNOWN_TIME_ZONE"))
    }

    @Test
    fun geolocationFailureLeavesNothingStoredAndTheStepsGoOn() = runBlocking {
        serve("global-config.json")
        // Nothing is served under geo, yet the call returns normally and stores nothing.
        viewModel.setupGeolocation(GeoRegion.RU, true)
        assertNull(geolocation.geolocation().first())
    }

    @Test
    fun popupStepShowsTheBackendsBlockingPopupAsTheAlertSheet() = runBlocking {
        serve("global-config.json")
        serve("popups.json")
        serve("geo")
        viewModel.setupGeolocation(null, false)
        // Returns true only once a geolocation is stored, and the served popup is then placed in
        // the state.
        assertTrue(viewModel.checkPopupVisibility())
        assertEquals(AlertPopup("Update", "A new version is out", "Update", "https://example.org/update"), viewModel.state.value.data.popup)
    }

    @Test
    fun popupStepWithoutAGeolocationShowsNothing() = runBlocking {
        serve("global-config.json")
        serve("popups.json")
        // No geolocation was stored, so no popup is shown even though popups.json is served.
        assertFalse(viewModel.checkPopupVisibility())
        assertNull(viewModel.state.value.data.popup)
    }
}
