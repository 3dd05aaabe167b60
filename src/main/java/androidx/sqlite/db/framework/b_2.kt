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
import menu.MenuState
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
 * Value b picks the behaviour of invoke and the type c_3 must have: 0 needs a SupportSQLiteQuery,
 * 1 a NavHostController, 2 a ConnectionRepository, any other value an Activity. The casts are
 * nullable, so a null c_3 passes them, but a value of another type throws ClassCastException.
 */
public class b_2(@JvmField public val c_3: Any?, @JvmField public val b: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * For b other than 0, p3 must be a Composer and p4 an Int, or the casts in the branches throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (b) {
            // c_3 is the query, and the four arguments are passed through in order. Their types
            // match SQLiteDatabase.CursorFactory.newCursor, so p1 to p4 must be the database,
            // cursor driver, edit table and SQLiteQuery.
            0 -> return FrameworkSQLiteDatabase.q(c_3 as SupportSQLiteQuery?, p1 as SQLiteDatabase?, p2 as SQLiteCursorDriver?, p3 as String?, p4 as SQLiteQuery?)
            1 -> {
                // Nullable cast, so nav may be null. It is only handed to the back action together
                // with the lifecycle owner.
                val nav = c_3 as NavHostController?
                val content: @Composable (HomeState, (Any?) -> Unit) -> Unit = { state, eventHandler ->
                    ButtonLabel.ActionDialog(
                        (state.current() as MenuState).isDialogVisible,
                        remember(eventHandler) { ScreenDispatcher(eventHandler, 4) },
                        remember(eventHandler) { ScreenDispatcher(eventHandler, 5) },
                        remember(eventHandler) { ScreenDispatcher(eventHandler, 6) },
                    )
                    Column(
                        modifier = Modifier.fillMaxSize()
                            .background(colorResource(R.color.gray_100))
                            .systemBarsPadding()
                    ) {
                        // LocalLifecycleOwner can only be read during composition, so it is
                        // captured here. The back action is rebuilt whenever owner or nav changes.
                        val owner = LocalLifecycleOwner.current
                        NavigationBar(
                            ExternalConfig.testTag(Modifier, "id_drawer_header_parent"),
                            WithTitleRes("id_drawer_header_title", R.string.menu_title),
                            NavigationIcon(
                                remember(owner, nav) { MultiActionLambda(2, owner, nav) },
                                "id_drawer_header_back",
                                R.drawable.ic_chevron_left,
                                R.color.gray_300,
                            ),
                        )
                        val proxyNestedScrollConnection = rememberProxyListener()
                        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                            Column(modifier = Modifier.fillMaxSize().proxyListener(proxyNestedScrollConnection)) {
                                Spacer(Modifier.height(AppDimens.spacingItem))
                                Text(
                                    text = stringResource(R.string.menu_label_application),
                                    modifier = ExternalConfig.testTag(
                                        Modifier.fillMaxWidth().padding(horizontal = AppDimens.paddingHorizontal),
                                        "id_drawer_label_application",
                                    ),
                                    color = colorResource(R.color.gray_400),
                                    style = AppTypography.body,
                                )
                                Spacer(Modifier.height(AppDimens.spacingItem))
                                // Horizontal padding comes before clip and background, so the
                                // rounded white card is inset from the screen edges.
                                Column(
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(horizontal = AppDimens.paddingHorizontal)
                                        .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
                                        .background(colorResource(sg.bigo.ads.R.color.white))
                                ) {
                                    // Test tags carry the item's position, so reordering
                                    // MenuItem.items changes which tag each entry gets.
                                    MenuItem.items.forEachIndexed { index, item ->
                                        CustomMenuButton(
                                            ExternalConfig.testTag(Modifier, "id_drawer_menu_item_$index"),
                                            stringResource(item.titleRes),
                                            false,
                                            MenuButtonIcon(item.iconRes, R.color.gray_600),
                                            MenuButtonIcon(R.drawable.ic_chevron_right, R.color.primary_200),
                                            remember(item, eventHandler) { MultiActionLambda(3, item, eventHandler) },
                                        )
                                        if (index < com.bumptech.glide.c.s(MenuItem.items)) {
                                            HorizontalDivider(
                                                modifier = Modifier.fillMaxWidth(),
                                                color = colorResource(R.color.gray_100),
                                            )
                                        }
                                    }
                                }
                            }
                            // Shares the listener created above with the menu column, so the
                            // scrollbar follows that list.
                            ProxyScrollbar(proxyNestedScrollConnection, Modifier.align(Alignment.CenterEnd))
                        }
                    }
                }
                (content as (Any?, Any?, Composer, Int) -> Unit).invoke(p1, p2, p3 as Composer, p4 as Int)
                return Unit
            }
            // 2, the settings screen: its body moved to settings.Content (settings/Content.kt),
            // which SettingsScreen draws with the view model's callbacks.
            // The splash body moved to SplashContent.
            else -> return SplashContent(c_3).invoke(p1, p2, p3, p4)
        }
    }
}
