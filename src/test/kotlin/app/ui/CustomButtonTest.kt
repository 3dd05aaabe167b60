/*
 * Checks CustomButton's click throttling and its recomposition through ComposeHost. Instead of
 * dispatching touches, each test invokes the button's OnClick semantics action directly. An
 * interval of 60 000 ms drops a second call made right away, and an interval of 0 lets both calls
 * through. The third test flips a state so the button recomposes with a new variant and a new
 * lambda, then checks both.
 */
package app.ui

import org.junit.After
import org.koin.core.context.stopKoin
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import free.vpn.proxy.astro.R

@RunWith(RobolectricTestRunner::class)
class CustomButtonTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun secondTapInsideTheIntervalIsDropped() {
        var clicks = 0
        val host = ComposeHost {
            CustomButton(testId = "id_button", text = "Connect", intervalMillis = 60_000, onClick = { clicks++ })
        }
        // The button is found by its test tag, and the !! fail the test if the node or its action
        // is missing.
        val click = host.byTag("id_button")!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!
        click()
        // Both calls fall inside the 60 000 ms interval, so only the first one reaches onClick.
        click()
        assertEquals(1, clicks)
    }

    @Test
    fun tapsOutsideTheIntervalAllRun() {
        var clicks = 0
        val host = ComposeHost {
            CustomButton(testId = "id_button", text = "Connect", intervalMillis = 0, onClick = { clicks++ })
        }
        val click = host.byTag("id_button")!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!
        click()
        click()
        assertEquals(2, clicks)
    }

    @Test
    fun aRecomposedButtonTakesItsNewClickAndVariant() {
        val danger = mutableStateOf(false)
        val clicked = mutableListOf<Boolean>()
        val host = ComposeHost {
            // Reading danger.value inside the composition subscribes to it, so a change recomposes
            // the button.
            val isDanger = danger.value
            CustomButton(
                testId = "id_button", text = "Disconnect", style = OutlineStyle.instance, intervalMillis = 0,
                variant = if (isDanger) DangerVariant.instance else PrimaryStyle.INSTANCE, onClick = { clicked += isDanger }
            )
        }
        danger.value = true
        // Sending the apply notifications lets Compose see the change, and idling the looper for
        // 100 ms runs the recomposition.
        Snapshot.sendApplyNotifications()
        host.idleFor(100)
        host.byTag("id_button")!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()
        // listOf(true) shows that the recomposed button calls the new lambda, not the one captured
        // while danger was false.
        assertEquals(listOf(true), clicked)
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult appends the label's layout to the list, and its style color must
        // equal R.color.red_200.
        host.byText("Disconnect")!!.config.getOrNull(SemanticsActions.GetTextLayoutResult)!!.action!!(layouts)
        assertEquals(Color(RuntimeEnvironment.getApplication().getColor(R.color.red_200)), layouts.single().layoutInput.style.color)
    }
}
