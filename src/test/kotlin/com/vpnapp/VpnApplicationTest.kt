/*
 * Checks that the application Robolectric creates starts Koin with itself as the Context. Its
 * activity tracker must follow the resumed activity and be cleared after the activity is
 * destroyed. A few registered classes must also build from the graph.
 */
package com.vpnapp

import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import android.content.Context
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.network.ConfigRepository
import app.popups.PopupRepository
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.persistent.VpnDatabase
import geolocation.GeolocationDataSource

@RunWith(RobolectricTestRunner::class)
class VpnApplicationTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun startsKoinAndTracksTheResumedActivity() {
        val app = RuntimeEnvironment.getApplication() as VpnApplication
        // Same instance, not merely an equal one.
        assertSame(app, GlobalContext.get().get<Context>())

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // setup() drives the activity to resumed, and by then the tracker holds it.
        assertSame(controller.get(), app.activityTracker.currentActivity)
        controller.pause().stop().destroy()
        // After the activity is paused, stopped and destroyed, the tracker holds null.
        assertNull(app.activityTracker.currentActivity)
    }

    @Test
    fun koinGraphBuildsTheRegisteredClasses() {
        val koin = GlobalContext.get()
        // Each definition builds with what the graph gives it; a missing one throws here.
        koin.get<ConfigRepository>()
        koin.get<PopupRepository>()
        koin.get<GeolocationDataSource>()
        // Each database is closed right after it is built, so its connection does not stay open
        // into later tests.
        koin.get<VpnDatabase>().close()
        koin.get<VpnLibraryDatabase>().close()
    }
}
