/*
 * Runs ConnectionStateCollector once, as the home screen runs it, over a state built from
 * HomeViewModel.initialState with a chosen connection state and lifecycle state. It then checks
 * which ScreenEvents it sends.
 */
package app.data

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import app.state.ScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home screen's connectivity check (ConnectionStateCollector), run as the screen runs it. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityPromptTest {
    @After
    fun stop() = stopKoin()

    /**
     * The collector is cast to a suspend block on CoroutineScope and run to completion under
     * runBlocking. Every event it sends is appended to the returned list.
     */
    private fun sent(connection: ConnectionState, lifecycle: Lifecycle.State): List<ScreenEvent> {
        val events = mutableListOf<ScreenEvent>()
        val state = ScreenState.Idle(HomeViewModel.initialState().copy(connectionState = connection))
        @Suppress("UNCHECKED_CAST")
        val effect = ConnectionStateCollector(state, { e: ScreenEvent -> events += e }, mutableStateOf(lifecycle), null)
            as suspend CoroutineScope.() -> Unit
        runBlocking { effect() }
        return events
    }

    @Test
    fun connectedWithoutAVpnInterfaceAsksOnlyWhileResumed() {
        // The engine stand-in holds no tunnel open here, so no VPN interface is up.
        assertEquals(listOf(ConnectivityPrompt), sent(ConnectionState.Connected, Lifecycle.State.RESUMED))
        // STARTED is not RESUMED, so no prompt is sent.
        assertEquals(emptyList<ScreenEvent>(), sent(ConnectionState.Connected, Lifecycle.State.STARTED))
        // When disconnected, nothing is sent even while resumed.
        assertEquals(emptyList<ScreenEvent>(), sent(ConnectionState.Disconnected, Lifecycle.State.RESUMED))
    }
}
