/*
 * Drives the policy screen's handler with each of its three events and checks the navigation
 * command it emits and what it writes to Robolectric's "policy" SharedPreferences. The handler is
 * built by hand over that same file, so each test reads back exactly what the handler stored.
 */
package ui.policy

import android.content.Context
import app.navigation2.BackCommand
import app.navigation2.FinishCommand
import app.navigation2.PushCommand
import data.policy.PolicyFeatureApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PolicyFeatureHandlerTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("policy", Context.MODE_PRIVATE)
    private val handler = PolicyFeatureHandler(
        PolicyFeatureApi(PolicyFeatureApi.Storage(PolicyFeatureApi.PreferencesSource(PolicyFeatureApi.Preferences(prefs))))
    )

    @After
    fun stop() = stopKoin()

    /**
     * Blocks for the first emitted command; if none comes within 15 seconds, withTimeout throws
     * and the test fails instead of hanging.
     */
    private fun next() = runBlocking { withTimeout(15_000) { handler.eventFlow.first() } }

    @Test
    fun acceptStoresTheChoiceAndGoesBack() {
        handler.handleEvent(PolicyEvent.Accept)
        assertEquals(BackCommand, next())
        assertTrue(prefs.getBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", false))
    }

    @Test
    fun declineFinishesWithoutStoring() {
        handler.handleEvent(PolicyEvent.Decline)
        assertEquals(FinishCommand, next())
        // Decline must leave no entry at all, not even a stored false.
        assertFalse(prefs.contains("PolicyFeatureApi.ACCEPT_POLICY_KEY"))
    }

    @Test
    fun privacyOpensThePageInTheWebView() {
        handler.handleEvent(PolicyEvent.OpenPrivacy)
        assertEquals(PushCommand("web_view_route/https%3A%2F%2Flegal.example%2Fprivacy-policy.html/null"), next())
    }
}
