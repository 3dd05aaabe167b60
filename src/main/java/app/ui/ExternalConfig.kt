package app.ui

import androidx.compose.ui.Modifier
import ui.semantics.withTestId

/** The screens' test-id modifier under the name the web view calls it by. */
object ExternalConfig {
    fun withId(modifier: Modifier, id: String): Modifier = modifier.withTestId(id)
}
