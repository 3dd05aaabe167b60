/*
 * Composable entry point of the settings screen. It obtains ConnectionRepository from Koin as a
 * ViewModel, lets baseComposeScreen supply the current state, and renders settings.Content. Every
 * user callback is forwarded unchanged to the matching repository method.
 */
package settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsScreen(navController: NavHostController) {
    // koinViewModel scopes the instance to the current ViewModelStoreOwner, so recompositions
    // reuse the same repository and its state.
    val connectionRepository: ConnectionRepository = koinViewModel()
    // The second lambda parameter is ignored; only the state reaches Content.
    baseComposeScreen(navController, connectionRepository) { state, _ ->
        settings.Content(
            state = state,
            onNavigationToConnectionClick = { connectionRepository.onNavigationToConnectionClick() },
            onLocationSelected = { connectionRepository.onLocationSelected(it) },
            onProtocolSelected = { connectionRepository.onProtocolSelected(it) },
            onLocationSelectionToggleClick = { connectionRepository.onLocationSelectionToggleClick(it) },
            onProtocolSelectionToggleClick = { connectionRepository.onProtocolSelectionToggleClick(it) },
            onLocationSelectionSheetDismissRequest = { connectionRepository.onLocationSelectionSheetDismissRequest() },
            onProtocolSelectionSheetDismissRequest = { connectionRepository.onProtocolSelectionSheetDismissRequest() },
            onInfoButtonClick = { connectionRepository.onInfoButtonClick() },
            onInfoHintDismissRequest = { connectionRepository.onInfoHintDismissRequest() },
            onAutoConnectSwitchCheckedChange = { connectionRepository.onAutoConnectSwitchCheckedChange(it) },
            onExceptionsSwitchCheckedChange = { connectionRepository.onExceptionsSwitchCheckedChange(it) },
        )
    }
}
