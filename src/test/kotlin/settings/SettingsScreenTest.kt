/*
 * Renders the settings Content in ComposeHost with ConnectionRepository.initialState() and a
 * recording lambda for every callback. It then taps two controls and checks which callbacks fire
 * and with what arguments. Each lambda appends a label plus its argument to calls, so the final
 * list shows both order and values.
 */
package settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.state.ScreenState
import app.ui.ComposeHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The settings body with the view model's first state; each control reports the callback it calls. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @After
    fun stop() = stopKoin()

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     */
    private val calls = mutableListOf<String>()

    /**
     * Runs the tagged node's OnClick semantics action directly; any missing piece fails at a !!.
     */
    private fun ComposeHost.tap(tag: String) = byTag(tag)!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()

    @Test
    fun theLocationSwitchAsksForTheLastUsedLocationAndTheDropdownOpensTheProtocols() {
        val host = ComposeHost {
            Content(
                state = ScreenState.Idle(ConnectionRepository.initialState()),
                onNavigationToConnectionClick = { calls += "back" },
                onLocationSelected = { calls += "location $it" },
                onProtocolSelected = { calls += "protocol $it" },
                onLocationSelectionToggleClick = { calls += "recommended $it" },
                onProtocolSelectionToggleClick = { calls += "protocols $it" },
                onLocationSelectionSheetDismissRequest = { calls += "close locations" },
                onProtocolSelectionSheetDismissRequest = { calls += "close protocols" },
                onInfoButtonClick = { calls += "info" },
                onInfoHintDismissRequest = { calls += "close info" },
                onAutoConnectSwitchCheckedChange = { calls += "autoconnect $it" },
                onExceptionsSwitchCheckedChange = { calls += "exceptions $it" },
            )
        }
        // The root tag is found only if Content composed.
        assertNotNull(host.byTag("id_settings_view_root"))
        assertTrue(host.texts().toString(), "Connect when the app starts" in host.texts())

        // The first switch is the "last used" location; it starts off, as the recommended one is the default.
        host.tap("id_settings_view_switcher_autoconnect")
        // The protocol view opens the protocol sheet by passing true.
        host.tap("id_settings_view_protocol_view")
        // Exactly two entries show that neither tap fired any other callback.
        assertEquals(listOf("recommended false", "protocols true"), calls)
    }
}
