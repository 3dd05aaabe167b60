/*
 * Obtains WebViewModel from Koin and keeps loading and URL state across recompositions. It hands
 * both states, with the navigation controller, to WebViewScreenContent inside baseComposeScreen.
 */
package app.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun WebViewScreen(navController: NavHostController) {
    val viewModel = koinViewModel<WebViewModel>()
    // Both states start empty, as false and "". They are passed as state objects, so the content
    // can change them.
    val isLoading = remember { mutableStateOf(false) }
    val url = remember { mutableStateOf("") }
    baseComposeScreen(navController, viewModel) { state, eventHandler ->
        // The four-argument screen is WebViewScreenContent.
        WebViewScreenContent(navController, viewModel, isLoading, url)(state, eventHandler)
    }
}
