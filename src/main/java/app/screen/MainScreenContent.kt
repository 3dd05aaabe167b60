package app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.common2.AppTheme
import app.navigation.ComposeContentOne

/**
 * The activity's content: the app theme around the root scaffold (ComposeContentOne).
 * app.navigation.RecomposeUpdater is its restart lambda.
 */
object MainScreenContent {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun Content() {
        AppTheme {
            (ComposeContentOne.content as @Composable () -> Unit)()
        }
    }
}
