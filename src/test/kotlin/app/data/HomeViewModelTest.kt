package app.data

import app.connection.Server
import app.serialization.HomeStateTransform
import app.update.UpdateType
import free.vpn.proxy.astro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit

class HomeViewModelTest {
    private val viewModel = HomeViewModel()

    @After
    fun tearDown() {
        viewModel.stop()
    }

    private fun server(load: Double) = Server("id-1", "de", "Germany", load, "public", true, false)

    @Test
    fun selectedServerGetsSignalIconByLoad() {
        viewModel.post(HomeStateTransform(server(70.0), 7))
        assertEquals(R.drawable.ic_signal_green, viewModel.state.value.data.selectedServer!!.loadRes)
        viewModel.post(HomeStateTransform(server(85.0), 7))
        assertEquals(R.drawable.ic_signal_yellow, viewModel.state.value.data.selectedServer!!.loadRes)
        viewModel.post(HomeStateTransform(server(90.5), 7))
        val item = viewModel.state.value.data.selectedServer!!
        assertEquals(R.drawable.ic_signal_red, item.loadRes)
        assertEquals(ServerSheetItem("id-1", "Germany", R.drawable.ic_signal_red, "flag_de", true), item)
        assertEquals(server(90.5), viewModel.state.value.data.domain.selectedServer)
    }

    @Test
    fun updateCheckResultShowsSnackbarOrForcedSheet() {
        viewModel.post(HomeStateTransform(Pair(UpdateType.UPDATE, null), 14))
        assertEquals(AppUpdateState(null, false), viewModel.state.value.data.appUpdate)
        viewModel.post(HomeStateTransform(Pair(UpdateType.FORCE_UPDATE, "https://example.org/app"), 14))
        assertEquals(AppUpdateState("https://example.org/app", true), viewModel.state.value.data.appUpdate)
    }

    @Test
    fun backendPopupIsShownAndClosed() {
        val popup = AlertPopup("Title", "Text", null, null)
        viewModel.post(HomeStateTransform(popup, 13))
        assertEquals(popup, viewModel.state.value.data.popup)
        assertEquals(LoadState.Disabled, viewModel.state.value.data.bannerStatus)
        viewModel.handleEvent(ClosePopup.INSTANCE)
        assertNull(viewModel.state.value.data.popup)
    }

    @Test
    fun sessionTimerReachesThresholdWhenTimeRunsOut() {
        val now = System.currentTimeMillis()
        viewModel.post { it.copy(connectionStartedAt = now - 10_000L, connectionAvailableDuration = 5_000L) }
        viewModel.startTimer()
        viewModel.future!!.get(5, TimeUnit.SECONDS)
        assertTrue(viewModel.timerStatus.value)
        assertEquals("00:00:00", viewModel.timerState.value)
    }

    @Test
    fun timeLeftIsFormattedAsHoursMinutesSeconds() {
        assertEquals("01:01:05", HomeViewModel.formatTime(3_665_000L))
    }
}
