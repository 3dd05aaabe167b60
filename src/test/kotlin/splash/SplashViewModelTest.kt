package splash

import androidx.room.Room
import android.content.Context
import app.navigation2.PushCommand
import app.navigation2.ReplaceAllCommand
import data.policy.PolicyFeatureApi
import app.util.GlobalConfigRepository
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pipeline.state.ApiClient
import standin.backend.BackendStandIn
import java.io.File
import java.nio.file.Files

/** The splash steps against the backend stand-in: on to home, or the config error sheet and its retry. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private val data = Files.createTempDirectory("backend").toFile()
    private val backend = BackendStandIn.start(0, data.toPath())
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), VpnLibraryDatabase::class.java).build()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("splash", Context.MODE_PRIVATE)
    private val policy = PolicyFeatureApi(PolicyFeatureApi.Storage(PolicyFeatureApi.PreferencesSource(PolicyFeatureApi.Preferences(prefs))))
    private val viewModel = SplashViewModel(GlobalConfigRepository(ApiClient(backend.baseUrl()), db.vpnGlobalConfigDao()), policy)

    private fun acceptPolicy() = prefs.edit().putBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", true).commit()

    @After
    fun stop() {
        stopKoin()
        backend.stop()
        db.close()
    }

    @Test
    fun startMovesOnToHomeOnceTheConfigIsReceived() = runBlocking {
        acceptPolicy()
        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        viewModel.handleEvent(SplashStart)
        assertEquals(ReplaceAllCommand(), withTimeout(10_000) { viewModel.eventFlow.first() })
    }

    @Test
    fun configFailureShowsTheErrorSheetAndRetryRunsTheStepsAgain() = runBlocking {
        acceptPolicy()
        viewModel.handleEvent(SplashStart)
        withTimeout(10_000) { viewModel.state.first { it.data.errorFetchServersAlertVisible } }

        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        viewModel.handleEvent(SplashRetry)
        assertEquals(ReplaceAllCommand(), withTimeout(10_000) { viewModel.eventFlow.first() })
        assertFalse(viewModel.state.value.data.errorFetchServersAlertVisible)
    }

    @Test
    fun firstOpenLandsOnThePolicyScreen() = runBlocking {
        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        viewModel.handleEvent(SplashStart)
        assertEquals(PushCommand("policy_screen_route"), withTimeout(10_000) { viewModel.eventFlow.first() })
    }
}
