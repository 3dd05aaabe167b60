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

@RunWith(RobolectricTestRunner::class)
class VpnApplicationTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun startsKoinAndTracksTheResumedActivity() {
        val app = RuntimeEnvironment.getApplication() as VpnApplication
        assertSame(app, GlobalContext.get().get<Context>())

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertSame(controller.get(), app.activityTracker.currentActivity)
        controller.pause().stop().destroy()
        assertNull(app.activityTracker.currentActivity)
    }
}
