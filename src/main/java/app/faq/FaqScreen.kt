/*
 * Draws the FAQ route from FaqViewModel's state. Koin supplies the view model, and
 * baseComposeScreen hands the body the current state and an event sink. The back icon sends
 * FaqBackClicked, which the view model turns into a back navigation. The list comes from
 * state.data.faq, which the view model fills in its init, so this screen only renders it.
 */
package app.faq

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import app.ui.ExternalConfig
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.WithTitleRes
import free.vpn.proxy.astro.R
import org.koin.androidx.compose.koinViewModel

/** The FAQ route: a toolbar with back and the questions, each above its answer. */
@Composable
fun FaqScreen(navController: NavHostController) {
    // koinViewModel ties the view model to the current ViewModelStoreOwner, so recomposition
    // reuses the same instance.
    val viewModel = koinViewModel<FaqViewModel>()
    baseComposeScreen(navController, viewModel) { state, onEvent ->
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
            // The icon's click only emits FaqBackClicked, and navigation happens in
            // FaqViewModel.handleEvent.
            val backIcon = NavigationIcon({ onEvent(FaqBackClicked) }, "id_vpn_faq_toolbar_back", R.drawable.ic_chevron_left, R.color.gray_300)
            NavigationBar(ExternalConfig.withId(Modifier, "id_vpn_faq_toolbar"), WithTitleRes("id_vpn_faq_title", R.string.faq_title), backIcon)
            LazyColumn(ExternalConfig.withId(Modifier, "id_vpn_faq_list")) {
                // No key is given, so rows follow the list's order, and an empty list leaves only
                // the toolbar.
                items(state.data.faq) { item ->
                    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                        // title and text are resource ids, resolved to strings at draw time.
                        Text(stringResource(item.title), fontWeight = FontWeight.Bold)
                        Text(stringResource(item.text))
                    }
                }
            }
        }
    }
}
