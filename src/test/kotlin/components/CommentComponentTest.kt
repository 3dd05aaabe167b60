/*
 * Renders the comment field in a Compose host and checks the text shown under it. An error code
 * must show the string it names, and null must show nothing. The OK button string is used as the
 * error code so its text can be looked up from resources.
 */
package components

import org.junit.After
import org.koin.core.context.stopKoin
import androidx.compose.ui.Modifier
import app.ui.ComposeHost
import free.vpn.proxy.astro.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommentComponentTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Resolved from the app's resources; this is the text the component shows for that id.
     */
    private val label = RuntimeEnvironment.getApplication().getString(R.string.ok_button_text)

    /**
     * errorCode is a string resource id, and null means there is no error to show.
     */
    private fun show(errorCode: Int?) = ComposeHost {
        CommentComponent(Modifier, title = "Comment", hint = "Your comment", value = "text", onValueChanged = {}, errorCode = errorCode)
    }

    @Test
    fun errorCodeShowsItsLabelUnderTheField() {
        assertTrue(show(R.string.ok_button_text).texts().contains(label))
    }

    @Test
    fun noErrorCodeShowsNoLabel() {
        assertFalse(show(null).texts().contains(label))
    }
}
