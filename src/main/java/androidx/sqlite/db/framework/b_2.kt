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
 * Value b picks the behaviour of invoke and the type c_3 must have: 0 needs a SupportSQLiteQuery,
 * 1 a NavHostController, 2 a ConnectionRepository, any other value an Activity. The casts are
 * nullable, so a null c_3 passes them, but a value of another type throws ClassCastException.
 */
public class b_2(@JvmField public val c_3: Any?, @JvmField public val b: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    private fun a(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // Nullable cast, so connRepo may be null. It is only used as the remember key and argument
        // of the reconnect dialog's actions.
        val connRepo = c_3 as ConnectionRepository?
        val content: @Composable (HomeState, (Any?) -> Unit) -> Unit = { state, eventHandler ->
            val isLocationSheetVisible = (state.current() as SettingsState).isLocationSheetVisible
            val locationItems = com.bumptech.glide.c.I(
                (state.current() as SettingsState).locationOptions.map { option ->
                    ListBoxSheetItem(option.id, stringResource(option.titleRes))
                }
            )
            CustomListBox(
                isLocationSheetVisible,
                locationItems,
                remember(eventHandler) { ScreenDispatcher(eventHandler, 16) },
                remember(eventHandler) { androidx.room.f_2(eventHandler, 3) },
            )
            CustomListBox(
                (state.current() as SettingsState).isProtocolSheetVisible,
                (state.current() as SettingsState).protocolItems,
                remember(eventHandler) { ScreenDispatcher(eventHandler, 17) },
                remember(eventHandler) { androidx.room.f_2(eventHandler, 4) },
            )
            Column(
                modifier = ExternalConfig.testTag(Modifier.fillMaxSize(), "id_settings_view_root")
                    .background(colorResource(R.color.gray_100))
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // The back icon's dispatcher is keyed on eventHandler, so the same instance
                // survives recompositions until the handler changes.
                NavigationBar(
                    title = WithTitleRes("id_settings_view_toolbar_view_title", R.string.menu_item_settings),
                    navigationIcon = NavigationIcon(
                        remember(eventHandler) { ScreenDispatcher(eventHandler, 18) },
                        "id_settings_view_toolbar_view_back",
                        R.drawable.ic_chevron_left,
                        R.color.gray_300,
                    ),
                )
                // The same remembered listener must reach both the scrolling column and
                // ProxyScrollbar so the scrollbar tracks that column.
                val proxyNestedScrollConnection = rememberProxyListener()
                // weight(1f) gives the Box only the height left under NavigationBar, so the scroll
                // area never pushes the toolbar off screen.
                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    // imePadding keeps the content above the soft keyboard; animateContentSize
                    // animates height changes when rows appear or vanish.
                    Column(
                        modifier = ExternalConfig.testTag(
                            Modifier.fillMaxSize()
                                .animateContentSize()
                                .padding(horizontal = AppDimens.paddingHorizontal)
                                .proxyListener(proxyNestedScrollConnection)
                                .imePadding(),
                            "id_settings_view_nested_scroll",
                        )
                    ) {
                        Spacer(Modifier.height(AppDimens.spacingBlock))
                        Text(
                            text = stringResource(R.string.settings_location_selection_title),
                            modifier = ExternalConfig.testTag(Modifier, "id_settings_location_selection"),
                            color = colorResource(R.color.gray_400),
                            style = AppTypography.body,
                        )
                        Spacer(Modifier.height(AppDimens.spacingItem))
                        // clip comes before background so the white fill takes the rounded shape;
                        // swapped, the corners would stay square.
                        Column(
                            modifier = Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
                                .background(colorResource(sg.bigo.ads.R.color.white))
                        ) {
                            Spacer(Modifier.height(AppDimens.spacingItem))
                            Row(
                                modifier = ExternalConfig.testTag(Modifier.fillMaxWidth(), "id_settings_view_layout_autoconnect"),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                CustomMenuButtonBasic(
                                    Modifier.weight(1f),
                                    stringResource(R.string.settings_msg_box_last_used),
                                    false,
                                )
                                // The switch shows on when lastUsedDisabled is false, so its
                                // checked state is the negation of that flag.
                                CustomSwitch(
                                    ExternalConfig.testTag(Modifier, "id_settings_view_switcher_autoconnect")
                                        .height(AppDimens.switchHeight)
                                        .padding(end = AppDimens.paddingHorizontal),
                                    !(state.current() as SettingsState).lastUsedDisabled,
                                    false,
                                    false,
                                    remember(eventHandler) { ScreenDispatcher(eventHandler, 19) },
                                )
                            }
                            Spacer(Modifier.height(AppDimens.spacingItem))
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.gray_100),
                            )
                            CustomMenuButtonBasic(
                                ExternalConfig.testTag(Modifier, "id_settings_auto_connect"),
                                stringResource(R.string.settings_autoconnect_label),
                                false,
                            )
                            Row(
                                modifier = ExternalConfig.testTag(Modifier.fillMaxWidth(), "id_settings_view_layout_autoconnect")
                                    .padding(horizontal = AppDimens.paddingHorizontal),
                                horizontalArrangement = Arrangement.spacedBy(AppDimens.paddingHorizontal),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(R.string.settings_autoconnect_when_started),
                                    modifier = ExternalConfig.testTag(Modifier, "id_settings_view_autoconnect_content").weight(1f),
                                    color = colorResource(R.color.gray_400),
                                    style = AppTypography.body,
                                )
                                // Unlike the switch above, this one mirrors autoConnectOnStart
                                // directly with no negation.
                                CustomSwitch(
                                    ExternalConfig.testTag(Modifier, "id_settings_view_switcher_autoconnect")
                                        .height(AppDimens.switchHeight),
                                    (state.current() as SettingsState).autoConnectOnStart,
                                    false,
                                    false,
                                    remember(eventHandler) { ScreenDispatcher(eventHandler, 20) },
                                )
                            }
                            Spacer(Modifier.height(AppDimens.spacingBlock))
                        }
                        Spacer(Modifier.height(AppDimens.spacingSection))
                        Text(
                            text = stringResource(R.string.setting_extra),
                            modifier = ExternalConfig.testTag(Modifier, "id_settings_additional_settings"),
                            color = colorResource(R.color.gray_400),
                            style = AppTypography.body,
                        )
                        Spacer(Modifier.height(AppDimens.spacingItem))
                        // padding(bottom) follows background, so the bottom gap is painted white
                        // inside the card rather than left outside it.
                        Column(
                            modifier = Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
                                .background(colorResource(sg.bigo.ads.R.color.white))
                                .padding(bottom = AppDimens.paddingHorizontal)
                        ) {
                            CustomMenuButtonBasic(
                                ExternalConfig.testTag(Modifier, "id_settings_view_title_change_protocol"),
                                stringResource(R.string.settings_select_protocol),
                                false,
                            )
                            // The dropdown gets the same isProtocolSheetVisible flag that drives
                            // the protocol list sheet, so both follow one state value.
                            CustomDropDown(
                                ExternalConfig.testTag(Modifier, "id_settings_view_protocol_view")
                                    .padding(horizontal = AppDimens.paddingHorizontal),
                                (state.current() as SettingsState).protocolName,
                                (state.current() as SettingsState).isProtocolSheetVisible,
                                false,
                                null,
                                remember(eventHandler) { ScreenDispatcher(eventHandler, 21) },
                                null,
                                0L,
                                0L,
                            )
                            Spacer(Modifier.height(AppDimens.paddingHorizontal))
                        }
                        Spacer(Modifier.height(AppDimens.spacingBlock))
                    }
                    // Declared after the column inside the Box, so it is drawn on top of the list
                    // at the right edge.
                    ProxyScrollbar(proxyNestedScrollConnection, Modifier.align(Alignment.CenterEnd))
                }
            }
            if ((state.current() as SettingsState).isReconnectDialogVisible) {
                // Composed only while isReconnectDialogVisible is true. Confirm and dismiss are
                // keyed on connRepo, not on eventHandler, and differ only in codes 0 and 1.
                CustomAlertDialog(
                    message = stringResource(R.string.need_recconect_after_add_exclude_app),
                    onConfirm = remember(connRepo) { SettingsScreenAction(connRepo, 0) },
                    onDismiss = remember(connRepo) { SettingsScreenAction(connRepo, 1) },
                )
            }
        }
        // Runs the composable body with the composer and change flags handed in.
        (content as (Any?, Any?, Composer, Int) -> Unit).invoke(p1, p2, p3 as Composer, p4 as Int)
        // Function4 must return a value, so the composable branches return Unit after drawing.
        return Unit
    }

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
                // The menu body moved to menu.MenuScreenContent.
                val nav = c_3 as NavHostController
                val content: @Composable (ScreenState<MenuState>, (MenuEvent) -> Unit) -> Unit = { state, eventHandler ->
                    MenuScreenContent(nav, state, eventHandler)
                }
                (content as (Any?, Any?, Composer, Int) -> Unit).invoke(p1, p2, p3 as Composer, p4 as Int)
                return Unit
            }
            // Settings screen; a() casts c_3 to ConnectionRepository, so b = 2 must come with one.
            2 -> return this.a(p1, p2, p3, p4)
            // The splash body moved to SplashContent.
            else -> return SplashContent(c_3).invoke(p1, p2, p3, p4)
        }
    }
}
