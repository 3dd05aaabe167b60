package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import app.navigation.NavGraphContent
import app.screen.MainScreenContent

// The app's root bodies, kinds 14 and 15 of ComposableLambdaDispatcher, moved here while the rest of
// that merged lambda (Koin definitions of missing classes, coroutine internals) cannot compile.

private val appScaffold: @Composable () -> Unit = {
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
        modifier = Modifier.fillMaxSize().background(colorResource(free.vpn.proxy.astro.R.color.white)),
        // DispatchLambda kind 4's body (the merged DispatchLambda cannot compile).
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        content = NavGraphContent(navController, 0) as @Composable (PaddingValues) -> Unit,
    )
}

private val mainContent: @Composable () -> Unit = {
    MainScreenContent.Content()
}

// Compiled composable lambdas take the composer and the changed flags as plain arguments.
@Suppress("UNCHECKED_CAST")
private fun runRoot(content: @Composable () -> Unit, composer: Composer, changed: Int) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

class AppRootLambda(@JvmField val siteId: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (siteId) {
            14 -> {
                runRoot(appScaffold, p1 as Composer, p2 as Int)
                Unit
            }
            else -> {
                runRoot(mainContent, p1 as Composer, p2 as Int)
                Unit
            }
        }
}
