/*
 * Runs the request loop for a runtime permission. An effect keyed on the permission calls
 * beginRequest, the askPermission effect launches the system request, and the launcher result goes
 * through ResultCallback with kind 0 into onResult. A raised navigateToSetting opens settings and
 * restarts the request.
 */
package permission

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Requests the runtime [permission] and reports the outcome to [result];
 * may send the user to the settings screen.
 */
@Composable
fun RuntimePermissionHandler(
    permission: String,
    allowAsking: Boolean,
    result: (Boolean) -> Unit
) {
    val activity = LocalContext.current as Activity
    // Keyed only on permission, so a changed allowAsking does not rebuild the requester; the
    // effects below still read the current parameter.
    val requester = remember(permission) {
        PermissionRequester(
            permission = RuntimePermission(permission),
            allowAsking = allowAsking,
        )
    }
    val state by requester.stateFlow.collectAsState()
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = remember(requester, result) {
            ResultCallback(requester, result, 0)
        },
    )
    LaunchedEffect(state.askPermission, permission) {
        if (state.askPermission) {
            launcher.launch(permission)
        }
    }
    LaunchedEffect(state.navigateToSetting, permission) {
        if (state.navigateToSetting) {
            if (allowAsking) activity.navigateToSettings()
            // beginRequest clears navigateToSetting and sets askPermission again, so the launch
            // effect runs again after the settings screen.
            requester.beginRequest()
        }
    }
    LaunchedEffect(permission) {
        if (allowAsking) requester.beginRequest()
    }
}
