package app.data

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import free.vpn.proxy.astro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The home view model as Koin builds it: its server picker over the app's database, and the banner slot. */
@RunWith(RobolectricTestRunner::class)
class HomeServersTest {
    private val viewModel: HomeViewModel = GlobalContext.get().get()

    @After
    fun tearDown() {
        viewModel.stop()
        stopKoin()
    }

    @Test
    fun pickerListsStoredServersAndPickingOneSelectsIt() {
        val data = { viewModel.state.value.data }
        assertTrue(until { data().servers.size == 4 && data().selectedServer != null })
        assertEquals(listOf("Germany", "France", "USA", "Netherlands"), data().servers.map { it.text })
        assertEquals(listOf("flag_de", "flag_fr", "flag_us", "flag_nl"), data().servers.map { it.flagResName })
        assertEquals(R.drawable.ic_signal_green, data().servers[0].loadRes)
        // With no server picked before, the first one of the list is selected.
        assertEquals("Germany", data().selectedServer!!.text)

        val france = data().servers[1]
        viewModel.selectServer(france.id)
        assertTrue(until { data().selectedServer?.id == france.id })
        assertEquals("France", data().domain.selectedServer!!.name)
    }

    @Test
    fun bannerIsPolledForIntoTheScreensContainer() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        ShadowLog.clear()

        viewModel.handleEvent(LoadBanner(FrameLayout(activity), 320, 50))
        // The stand-in answers no fill: the load was asked for and nothing crashed.
        assertTrue(until { ShadowLog.getLogsForTag("BannerFlow").any { "Received result" in it.msg } })
    }
}
