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
    val finish: () -> Unit,
    val startTimer: () -> Unit,
    val stopTimer: () -> Unit,
    val thresholdReached: State<Boolean>,
    val formattedTime: State<String>,
    val windowSizeInfo: WindowSizeInfo,
) {
    /**
     * Called with the AnimatedVisibility block's scope as its content.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // thresholdReached and formattedTime are passed on as State holders, so TimerComponent
        // reads their current values when it composes.
        TimerComponent(
            modifier = Modifier
                .fillMaxWidth()
            ,
            finish = finish,
            startTimer = startTimer,
            stopTimer = stopTimer,
            thresholdReached = thresholdReached,
            formattedTime = formattedTime,
            windowSizeInfo = windowSizeInfo
        )
    }
}
