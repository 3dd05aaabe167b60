package app.ui

import org.junit.After
import org.koin.core.context.stopKoin
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        val click = host.byTag("id_button")!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!
        click()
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
}
