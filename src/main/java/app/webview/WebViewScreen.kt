/*
 * Compose screen that hosts one WebView, built once and loaded with the view model's URL. Page
 * events go through AppWebViewClient to the event handler, and the client also gets the shared
 * back and URL states. Back presses, from the system or the toolbar, walk the page history before
 * sending BackClickedEvent. The toolbar title comes from the URL state. A blocking progress dialog
 * sits over the page while the state is Loading.
 */
package app.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.ProgressAlertDialog
import app.uikit.WithTitle
import app.ui.ExternalConfig
import free.vpn.proxy.astro.R
import app.state.ScreenState

/**
 * Holds the navigation controller only for its context. The two mutable states are shared with the
 * web client and read here for back handling and the title.
 */
class WebViewScreenContent(
    private val navController: NavHostController,
    private val viewModel: WebViewModel,
    private val backEnabled: MutableState<Boolean>,
    private val urlState: MutableState<String>
) {

    @Composable
    operator fun invoke(state: ScreenState<Unit>, eventHandler: (WebViewEvent) -> Unit) {
        // Keyless remember creates the WebView once per composition, so recomposition keeps its
        // page and history. The -1 layout params are MATCH_PARENT in both directions.
        val webView = remember {
            val context = navController.context
            val webView = WebView(context)
            webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.loadUrl(viewModel.url)
            webView.webViewClient = AppWebViewClient(eventHandler, backEnabled, urlState, viewModel)
            webView
        }

        // Steps back through the page history first, then leaves the screen
        val onBack = remember<() -> Unit> {
            {
                if (webView.canGoBack()) webView.goBack() else eventHandler(BackClickedEvent)
            }
        }

        // BackHandler intercepts system back only while this flag is true; otherwise the default
        // back behaviour runs.
        val backHandled = backEnabled.value
        BackHandler(backHandled, onBack)

        val currentState = state
        // Only Loading shows the blocking progress dialog. Other states show the page alone.
        if (currentState is ScreenState.Loading) {
            val loadingModifier = ExternalConfig.withId(Modifier, "id_vpn_web_view_progress_bar")
            ProgressAlertDialog(loadingModifier, null)
        }

        // Insets padding keeps the toolbar and page clear of the status and navigation bars.
        val fillModifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)

        Column(
            modifier = fillModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val toolbarModifier = ExternalConfig.withId(Modifier, "id_vpn_web_view_toolbar")
            val title = urlState.value
            // The toolbar icon reuses onBack, so it behaves exactly like the system back press.
            val backIcon = NavigationIcon(onBack, "id_vpn_web_view_toolbar_back", R.drawable.ic_chevron_left, R.color.gray_300)
            NavigationBar(toolbarModifier, WithTitle(title), backIcon)

            // Weight 1 gives the WebView all the height left below the toolbar.
            val webViewModifier = ExternalConfig.withId(Modifier, "id_vpn_web_view_web_view").weight(1.0f)
            // The factory returns the remembered WebView instead of creating one, so AndroidView
            // shows the same instance.
            val factoryHolder = remember<(Context) -> WebView>(webView) { { webView } }
            // The update block is empty, so recomposition re-applies nothing to the view.
            val updateHandler = remember<(WebView) -> Unit> { {} }
            AndroidView(factoryHolder, webViewModifier, updateHandler)
        }
    }
}
