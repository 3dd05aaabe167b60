package app.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.common2.CommonUtils
import org.koin.androidx.compose.koinViewModel

@Composable
fun WebViewScreen(navController: NavHostController) {
    val viewModel = koinViewModel<WebViewModel>()
    // Kept outside the base screen content so loading and url survive its recompositions.
    val isLoading = remember { mutableStateOf(false) }
    val url = remember { mutableStateOf("") }
    CommonUtils.baseComposeScreen(navController, viewModel) {
        // Calls the four-argument overload, not this function again.
        WebViewScreen(navController, viewModel, isLoading, url)
    }
}
