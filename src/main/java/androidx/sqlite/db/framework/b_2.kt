/*
 * Dispatches a four-argument function call on the integer b, using c_3 as the context for the
 * chosen case. Case 0 passes c_3 as a SupportSQLiteQuery, and the four arguments cast to SQLite
 * types, to FrameworkSQLiteDatabase.q and returns its result. Case 1 treats c_3 as a
 * NavHostController and draws MenuScreenContent through a composable lambda. Any other value hands
 * c_3 to SplashContent and invokes that with the same arguments. Callers must pass argument types
 * that match the branch picked by b, or a cast throws.
 */
package androidx.sqlite.db.framework

import app.webview.MultiActionLambda
import android.app.Activity
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.sqlite.db.SupportSQLiteQuery
import config.ExternalConfig
import app.menu.MenuItem
import app.vpn3.TimeoutCoroutine
import app.feedback.ScreenDispatcher
import free.vpn.proxy.astro.R
import menu.MenuEvent
import menu.MenuScreenContent
import menu.MenuState
import app.state.ScreenState
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import messagebox.RawText
import app.messagebox.ResValue
import popups.ButtonLabel
import result.HomeState
import melrivio.ProxyScrollbar
import melrivio.proxyListener
import melrivio.rememberProxyListener
import settings.ConnectionRepository
import settings.SettingsScreenAction
import settings.SettingsState
import splash.BackPressAction
import splash.SplashScreen
import splash.SplashState
import app.theme.AppDimens
import theme.AppTypography
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.WithTitleRes
import app.ui.CustomAlertDialog
import app.ui.CustomDropDown
import app.ui.CustomListBox
import app.ui.CustomMenuButton
import widgets.CustomMenuButtonBasic
import app.ui.CustomSwitch
import app.ui.ListBoxSheetItem
import app.ui.MenuButtonIcon

/**
 * c_3 is the captured context and b picks the branch; both are fixed at construction, so one
 * instance always takes the same path.
 */
public class b_2(@JvmField public val c_3: Any?, @JvmField public val b: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Needed because casting the composable lambda to a plain four-parameter function type is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Only 0 and 1 have their own branches; every other value, negative ones included, falls
        // to else.
        when (b) {
            // The casts are to nullable types, so null arguments pass through to q unchanged.
            0 -> return FrameworkSQLiteDatabase.q(c_3 as SupportSQLiteQuery?, p1 as SQLiteDatabase?, p2 as SQLiteCursorDriver?, p3 as String?, p4 as SQLiteQuery?)
            1 -> {
                // The menu body moved to menu.MenuScreenContent.
                val nav = c_3 as NavHostController
                // The cast to NavHostController is not nullable, so a null or non-controller c_3
                // throws here.
                val content: @Composable (ScreenState<MenuState>, (MenuEvent) -> Unit) -> Unit = { state, eventHandler ->
                    MenuScreenContent(nav, state, eventHandler)
                }
                (content as (Any?, Any?, Composer, Int) -> Unit).invoke(p1, p2, p3 as Composer, p4 as Int)
                // Function4 must return a value, so the drawing branch returns Unit.
                return Unit
            }
            // 2, the settings screen: its body moved to settings.Content (settings/Content.kt),
            // which SettingsScreen draws with the view model's callbacks.
            // The splash body moved to SplashContent.
            else -> return SplashContent(c_3).invoke(p1, p2, p3, p4)
        }
    }
}
