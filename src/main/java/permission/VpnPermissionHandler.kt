/*
 * Runs the VPN variant of the permission loop. While vpnAssigned holds, an effect calls
 * beginRequest, the askPermission effect asks requestVpn for an intent and launches it, and
 * ResultCallback with kind 1 treats RESULT_OK as granted. A raised navigateToSetting opens
 * settings and restarts the request.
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
 * Requests the VPN permission while [vpnAssigned] is true and reports the outcome to [result];
 * may send the user to the settings screen.
 */
@Composable
fun VpnPermissionHandler(
    vpnAssigned: Boolean,
    allowAsking: Boolean,
    result: (Boolean) -> Unit
) {
    // Returning early skips every remember below, so switching vpnAssigned off drops the requester
    // and launcher, and switching it back on starts a fresh request.
    if (!vpnAssigned) return
    val activity = LocalContext.current as Activity
    val requester = remember(vpnAssigned) {
        PermissionRequester(
            permission = ConfigRepository.vpnPermission,
            allowAsking = allowAsking,
        )
    }
    val state by requester.stateFlow.collectAsState()
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(requester, result) {
            ResultCallback(requester, result, 1)
        },
    )
    LaunchedEffect(state.askPermission) {
        if (state.askPermission) {
            // Only a non-null intent is launched; with null, no launcher result arrives to clear
            // askPermission.
            activity.requestVpn(result)?.also { intent ->
                launcher.launch(intent)
            }
        }
    }
    LaunchedEffect(state.navigateToSetting, vpnAssigned) {
        if (state.navigateToSetting) {
            if (allowAsking) activity.navigateToSettings()
            requester.beginRequest()
        }
    }
    LaunchedEffect(vpnAssigned) {
        if (allowAsking) requester.beginRequest()
    }
}
