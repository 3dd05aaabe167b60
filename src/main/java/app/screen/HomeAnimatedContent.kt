package app.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.display.WindowSizeInfo
import app.messagebox.TimerComponent

/**
 * Content of an AnimatedVisibility block on the home screen: a full-width [TimerComponent].
 */
class HomeAnimatedContent(
    val onSelectServerClick: () -> Unit,
    val onConnectionClick: () -> Unit,
    val onChangeIp: () -> Unit,
    val connectionState: State<ConnectionState?>,
    val geo: State<Geo?>,
    val dimensions: WindowSizeInfo,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * Because the class implements the composable function type, an instance can be passed
     * directly as AnimatedVisibility content.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // connectionState and geo are passed on as State holders, so TimerComponent reads their
        // current values when it composes.
        TimerComponent(
            modifier = Modifier
                .fillMaxWidth()
            ,
            onSelectServerClick = onSelectServerClick,
            onConnectionClick = onConnectionClick,
            onChangeIp = onChangeIp,
            connectionState = connectionState,
            geo = geo,
            dimensions = dimensions
        )
    }
}
