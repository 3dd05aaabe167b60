package ui.update

import android.app.Application
import app.update.UpdateType
import app.update2.AppUpdateChecker as SessionUpdateCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import java.nio.file.Paths

/** The update check as Koin builds it, against the backend stand-in's update info (Play Market: 2.4.0, no URL). */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    private lateinit var standIn: BackendStandIn
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        standIn = BackendStandIn.start(0, Paths.get("stubs/backend-data"))
        System.setProperty("vpnapp.backend.url", standIn.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("vpnapp.backend.url")
        standIn.stop()
        // Stopping Koin drops the checker instances, so the session checker's record of a
        // completed check does not carry into the next test.
        stopKoin()
    }

    private fun installed(versionName: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = versionName
    }

    private fun check(fromCache: Boolean) = runBlocking {
        withContext(Dispatchers.IO) { GlobalContext.get().get<UpdateChecker>().checkForUpdate(fromCache) }
    }

    @Test
    fun noneOptionalOrForcedByTheInstalledVersion() {
        val playStore = "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"
        installed("2.4.0_release_dev")
        assertEquals(Pair(UpdateType.NONE, playStore), check(false))
        installed("2.3.7")
        assertEquals(Pair(UpdateType.UPDATE, playStore), check(false))
        installed("1.9.0")
        assertEquals(Pair(UpdateType.FORCE_UPDATE, playStore), check(false))
    }

    @Test
    fun theSessionCheckAnswersOnceAndOnlyWithAnUpdate() = runBlocking {
        val checker = GlobalContext.get().get<SessionUpdateCheck>()
        installed("2.4.0")
        assertEquals(null, withContext(Dispatchers.IO) { checker.checkForUpdate(false) })
        installed("1.9.0")
        // The NONE answer was a successful check, so this session asks no more.
        assertEquals(null, withContext(Dispatchers.IO) { checker.checkForUpdate(false) })
        // A new instance over the same Koin dependency has no record of an earlier check, so it
        // asks again and reports the forced update.
        val fresh = SessionUpdateCheck(GlobalContext.get().get())
        assertEquals(Pair(UpdateType.FORCE_UPDATE, "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"),
            withContext(Dispatchers.IO) { fresh.checkForUpdate(false) })
    }

    @Test
    fun aCheckWithinThirtyMinutesIsAnsweredFromTheStoredRecord() {
        installed("2.3.7")
        check(true)
        // The first check has stored its record; with the server stopped, the second answer can
        // only come from that record.
        standIn.stop()
        assertEquals(Pair(UpdateType.UPDATE, "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"), check(true))
    }
}
