/*
 * Builds the home screen in Compose. A column stacks three parts from top to bottom: a toolbar
 * with a menu icon, a share icon and an update snackbar; a weighted middle area with a background
 * image under HomeContent; and a banner at the bottom. Content reads only the snackbar and banner
 * states itself and passes the other states and callbacks on to HomeContent. HomeScreen gets
 * HomeViewModel from Koin and passes it to baseComposeScreen, which supplies the screen state and
 * event callback to HomeScreenContent.
 */
package app.data

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common2.baseComposeScreen
import app.screen.HomeContent
import app.uikit.CheckUpdateSnackBar
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.WithLogo
import app.compose.view.showBanner
import ui.semantics.withTestId as testTagAsId
import org.koin.androidx.compose.koinViewModel
import free.vpn.proxy.astro.R

/**
 * Content reads only snackBarVisible.value and bannerState.value, so it recomposes when those
 * change. The other State holders are passed on unread, so only the children that read them
 * recompose.
 */
@Composable
internal fun Content(
    headerState: State<HomeHeaderUi>,
    bodyState: State<HomeBodyUi>,
    footerState: State<HomeFooterUi>,
    secondaryState: State<HomeSecondaryUi?>,
    tertiaryState: State<HomeTertiaryUi>,
    onHeaderClick: () -> Unit,
    onRestart: () -> Unit,
    onSecondaryClick: () -> Unit,
    toolbarState: State<Boolean>,
    onToolbarClick: () -> Unit,
    onShareClick: () -> Unit,
    snackBarVisible: State<Boolean>,
    onSnackBarConfirm: () -> Unit,
    onSnackBarDismiss: () -> Unit,
    bannerState: State<LoadState>,
    onBooleanAction: (ViewGroup, Int, Int) -> Unit,
    onBannerClick: () -> Unit,
    onBodyClick: () -> Unit,
    onFooterClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    firstFlagState: State<Boolean>,
    secondFlagState: State<String>,
) {
    LocalLifecycleOwner.current
    val context = LocalContext.current
    // The FrameLayout is created once and reused on every recomposition, so showBanner always gets
    // the same container view rather than a new one each frame.
    val bannerContainer = remember { FrameLayout(context) }
    // Screen size in dp comes from the current configuration. A rotation changes it and causes a
    // recomposition, which gives showBanner the new size.
    val screenConfig = LocalConfiguration.current
    val screenHeight = screenConfig.screenHeightDp
    val screenWidth = screenConfig.screenWidthDp

    // Status-bar insets pad the whole column, so the toolbar starts below the system status bar.
    Column(
        modifier = Modifier
            .testTagAsId("id_home_view_root")
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // In this Box the snackbar is declared after the navigation bar, so it draws over the
        // navigation bar at the top-start corner.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // The lambda is rebuilt only when lifecycleOwner or onRestart changes. It calls
            // onRestart only while the lifecycle is at least RESUMED, so a menu tap that arrives
            // while the screen is paused or still starting does nothing.
            val menuAction = remember(
                lifecycleOwner,
                onRestart,
            ) {
                {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        onRestart()
                    }
                }
            }

            NavigationBar(
                modifier = Modifier.testTagAsId("id_home_view_toolbar_view"),
                title = WithLogo(),
                NavigationIcon(
                    action = menuAction,
                    testId = "id_home_view_toolbar_menu",
                    resource = R.drawable.ic_menu,
                    color = R.color.gray_300,
                ),
                NavigationIcon(
                    action = onShareClick,
                    testId = "id_home_view_toolbar_share",
                    resource = R.drawable.ic_menu_share,
                    color = R.color.primary_200,
                ),
            )

            CheckUpdateSnackBar(
                visible = snackBarVisible.value,
                onDownloadClick = onSnackBarConfirm,
                onClose = onSnackBarDismiss,
            )
        }

        // weight(1f) gives this Box all the height left after the toolbar Box and the banner,
        // which keeps the banner at the bottom of the column.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colorResource(R.color.white)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The image is declared before HomeContent, so it draws underneath it. Crop fills the
            // whole Box and trims any overflow.
            Image(
                painter = painterResource(R.drawable.home_background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("id_home_view_bottom_background"),
                contentScale = ContentScale.Crop,
            )

            HomeContent(
                headerState,
                bodyState,
                footerState,
                secondaryState,
                tertiaryState,
                onHeaderClick,
                onSecondaryClick,
                toolbarState,
                onToolbarClick,
                onBodyClick,
                onFooterClick,
                onTertiaryClick,
                firstFlagState,
                secondFlagState,
            )
        }

        // showBanner gets the current load state, the reused container and the screen size in dp,
        // along with the callbacks passed into Content.
        showBanner(
            Modifier,
            bannerState.value,
            bannerContainer,
            screenWidth,
            screenHeight,
            onBooleanAction,
            onBannerClick,
        )
    }
}

@Composable
internal fun HomeScreen(
    navController: NavHostController,
    screenOn: Boolean,
    screenOff: Boolean,
    onRestart: () -> Unit
) {
    // koinViewModel keeps the same HomeViewModel instance across recompositions for as long as its
    // ViewModelStoreOwner lives.
    val state = koinViewModel<HomeViewModel>()
    // HomeScreenContent returns a function, which is called right away with the screenState and
    // onEvent that baseComposeScreen provides.
    baseComposeScreen(navController, state) { screenState, onEvent ->
        HomeScreenContent(screenOn, onRestart, screenOff, state)(screenState, onEvent)
    }
}
