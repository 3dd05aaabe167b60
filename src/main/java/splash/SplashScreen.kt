package splash

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import app.theme.AppDimens
import app.theme.Typography
import androidx.compose.material3.HorizontalDivider
import app.common2.baseComposeScreen
import ui.semantics.withTestId as viewId
import com.vpnapp.globalconfig.build.AppVariation
import free.vpn.proxy.astro.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SplashScreen(
    navController: NavHostController,
    viewModel: SplashViewModel = koinViewModel()
) {
    // The cast throws if no Activity is available in the current composition.
    val activity = LocalActivity.current as Activity
    baseComposeScreen(navController, viewModel) { _, _ ->
        // The variation is read from the hosting activity, so the inner composable never sees the
        // view model.
        SplashScreen(appVariation = activity.appVariation())
    }
}

@Composable
fun SplashScreen(
    appVariation: AppVariation,
) {
    // Children paint in declaration order: background, logo, text image, then the column on top.
    Box(contentAlignment = Alignment.TopStart) {
        // Crop fills the whole screen and keeps the aspect ratio, trimming whatever overflows.
        Image(
            painter = painterResource(R.drawable.splash_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .viewId("id_splash_view_root"),
            contentScale = ContentScale.Crop,
        )
        // The logo is not resized; it sits at the bottom centre at its own size.
        Image(
            painter = painterResource(R.drawable.splash_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .viewId("id_splash_view_logo")
        )
        Image(
            painter = painterResource(R.drawable.splash_text),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .viewId("id_splash_view_logo_text"),
            contentScale = ContentScale.Crop
        )
        // The top padding places the column below the top edge, and spacedBy sets the gap between
        // the divider and the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimens.splashContentTopPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.splashContentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only ASTRO_RU shows the divider and loading title; every other variation leaves the
            // column empty.
            when (appVariation) {
                AppVariation.ASTRO_RU -> {
                    HorizontalDivider(
                        color = colorResource(R.color.white)
                    )
                    Text(
                        modifier = Modifier.width(AppDimens.loadingTitleWidth),
                        text = stringResource(R.string.loading_title),
                        style = Typography.labelLarge,
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.Center,
                    )
                }

                else -> {}
            }
        }
    }
}
