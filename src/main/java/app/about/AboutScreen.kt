/*
 * Draws the about screen inside baseComposeScreen, which supplies the view model's state and an
 * event sink. A column padded for the system bars holds a navigation bar with a back icon, then
 * the app name and a version line. Each element gets a test id through ExternalConfig.withId.
 */
package app.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import app.ui.ExternalConfig
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.WithTitleRes
import free.vpn.proxy.astro.R
import org.koin.androidx.compose.koinViewModel

/** The about route: a toolbar with back, the app's name and its version. */
@Composable
fun AboutScreen(navController: NavHostController) {
    // The state's data is the installed version name as a string, and it is empty when the package
    // reports none.
    val viewModel = koinViewModel<AboutViewModel>()
    baseComposeScreen(navController, viewModel) { state, onEvent ->
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
            // Tapping back sends AboutBack, which the view model turns into a back navigation.
            val backIcon = NavigationIcon({ onEvent(AboutBack) }, "id_vpn_about_toolbar_back", R.drawable.ic_chevron_left, R.color.gray_300)
            NavigationBar(ExternalConfig.withId(Modifier, "id_vpn_about_toolbar"), WithTitleRes("id_vpn_about_title", R.string.menu_item_about), backIcon)
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.app_name), ExternalConfig.withId(Modifier, "id_vpn_about_name"))
                Text(stringResource(R.string.about_version, state.data), ExternalConfig.withId(Modifier, "id_vpn_about_version"))
            }
        }
    }
}
