/*
 * Shows the menu screen: it gets MenuViewModel from Koin, and baseComposeScreen hands its state
 * and event callback to MenuScreenContent.
 */
package menu

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun MenuScreen(navController: NavHostController) {
    val viewModel: MenuViewModel = koinViewModel()
    baseComposeScreen(navController, viewModel) { state, onEvent ->
        MenuScreenContent(navController, state, onEvent)
    }
}
