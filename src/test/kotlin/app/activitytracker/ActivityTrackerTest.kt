/*
 * Checks under Robolectric that ActivityTracker keeps reporting the activity set up most recently
 * while an older one is stopped and destroyed, and reports null once the last activity is
 * destroyed.
 */
package app.activitytracker

import org.junit.After
import org.koin.core.context.stopKoin
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @After
    fun tearDown() = stopKoin()


    @Test
    fun destroyingAnOlderActivityKeepsTheResumedOne() {
        val tracker = ActivityTracker()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        val first = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AppCompatActivity needs an AppCompat theme before setup, or creating it fails.
        first.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        first.setup().pause()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java)
        second.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        second.setup()
        assertSame(second.get(), tracker.getCurrentActivity())

        // Destroying the older, paused activity must not clear the tracked one.
        first.stop().destroy()
        assertSame(second.get(), tracker.getCurrentActivity())
        second.pause().stop().destroy()
        assertNull(tracker.getCurrentActivity())
    }
}
