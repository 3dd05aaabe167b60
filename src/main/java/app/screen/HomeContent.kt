/*
 * Forwards the home screen's state holders and click callbacks to another HomeContent overload. It
 * passes the State objects themselves rather than their current values, so reads happen inside the
 * callee while it composes and only the parts that read a changed holder recompose.
 */
package app.screen

import androidx.compose.runtime.Composable
import app.data.ConnectionState
import app.data.Geo
import app.data.ServerSheetItem

/**
 * The call below passes arguments by position, and several callbacks share the type () -> Unit, so
 * reordering parameters here or in the callee would still compile but would wire the wrong lambda.
 */
@Composable
internal fun HomeContent(
    selectedServer: androidx.compose.runtime.State<ServerSheetItem?>,
    connectionState: androidx.compose.runtime.State<ConnectionState>,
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
    thresholdReached: androidx.compose.runtime.State<Boolean>,
    formattedTime: androidx.compose.runtime.State<String>
) {
    // The content (HomeContentLambda.kt) runs in BoxWithConstraintsScope, which gives it the
    // incoming size constraints for choosing a layout.
    HomeContent(
        selectedServer,
        connectionState,
        geo,
        protocol,
        city,
        onSelectServerClick,
        connectionClick,
        finish,
        startTimer,
        stopTimer,
        thresholdReached,
        formattedTime
    )
}
