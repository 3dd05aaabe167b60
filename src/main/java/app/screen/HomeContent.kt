package app.screen

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable

/**
 * The inputs arrive as State holders rather than plain values, so their values are read inside the
 * content, not when HomeContent is called.
 */
@Composable
fun HomeContent(
    selectedServer: androidx.compose.runtime.State<Server?>,
    connectionState: androidx.compose.runtime.State<ConnectionState?>,
    geo: androidx.compose.runtime.State<Geo?>,
    protocol: androidx.compose.runtime.State<String?>,
    city: androidx.compose.runtime.State<String?>,
    onSelectServerClick: () -> Unit,
    connectionClick: () -> Unit,
    allowChangeIp: androidx.compose.runtime.State<Boolean?>,
    changeIp: () -> Unit,
    finish: () -> Unit,
    startTimer: () -> Unit,
    stopTimer: () -> Unit,
    thresholdReached: androidx.compose.runtime.State<Boolean?>,
    formattedTime: androidx.compose.runtime.State<String?>
) {
    // The content runs in BoxWithConstraintsScope, which gives it the incoming size constraints
    // for choosing a layout.
    BoxWithConstraints(
        content = HomeContentLambda(
            selectedServer = selectedServer,
            connectionState = connectionState,
            geo = geo,
            protocol = protocol,
            city = city,
            onSelectServerClick = onSelectServerClick,
            connectionClick = connectionClick,
            finish = finish,
            startTimer = startTimer,
            stopTimer = stopTimer,
            thresholdReached = thresholdReached,
            formattedTime = formattedTime
        )
    )
}
