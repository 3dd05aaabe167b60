package app.util

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import app.feedback.FeedbackScreen
import app.feedback.FeedbackViewModel
import org.koin.androidx.compose.koinViewModel

// The rate screen (moved here from CommonUtils' companion, whose other helpers cannot compile yet).

/** 打开评分页 */
@Composable
fun showRateScreen(navController: NavHostController) {
    val viewModel = koinViewModel<FeedbackViewModel>()
    baseComposeScreen(navController, viewModel) { state, handleEvent -> FeedbackScreen(state, handleEvent) }
}
