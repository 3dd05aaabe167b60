/*
 * Draws the menu screen from its state and sends the user's item choices out through eventHandler.
 * A logout dialog, given the state's logoutSheetVisibility, sits beside a full-screen column
 * holding a navigation bar with a back action and a scrollable white card of MenuItem entries. The
 * list and its scrollbar share one ProxyListener, so the thumb tracks the list. Each callback is
 * remembered against the values it captures, so it is rebuilt only when eventHandler, the item,
 * the lifecycle owner or the nav controller change.
 */
package menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.menu.MenuItem
import app.state.ScreenState
import app.theme.AppDimens
import app.theme.Typography as AppTypography
import app.ui.CustomMenuButton
import app.ui.ExternalConfig
import app.ui.MenuButtonIcon
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.WithTitleRes
import app.webview.MenuActionLambda
import free.vpn.proxy.astro.R
import melrivio.ProxyScrollbar
import melrivio.proxyListener
import melrivio.rememberProxyListener
import popups.ActionDialog

/**
 * The menu screen's body: b_2's kind 1, moved here unchanged but for its mends (the screen state is
 * ScreenState; the logout dialog's buttons send the menu's events where ScreenDispatcher 4-6 cannot
 * compile; MultiActionLambda 2 and 3 are MenuActionLambda).
 */
@Composable
fun MenuScreenContent(nav: NavHostController, state: ScreenState<MenuState>, eventHandler: (MenuEvent) -> Unit) {
                    // The first callback sends ConfirmLogout and the other two both send
                    // HideLogoutSheet, so either of those actions only closes the sheet; keying
                    // remember on eventHandler keeps each lambda the same object across
                    // recompositions.
                    ActionDialog(
                        state.data.logoutSheetVisibility,
                        remember(eventHandler) { { eventHandler(ConfirmLogout) } },
                        remember(eventHandler) { { eventHandler(HideLogoutSheet) } },
                        remember(eventHandler) { { eventHandler(HideLogoutSheet) } },
                    )
                    // background comes before systemBarsPadding, so the gray fills the whole
                    // screen, under the system bars too, while the content is pushed inside them.
                    Column(
                        modifier = Modifier.fillMaxSize()
                            .background(colorResource(R.color.gray_100))
                            .systemBarsPadding()
                    ) {
                        // LocalLifecycleOwner can only be read during composition, so it is
                        // captured here. The back action is rebuilt whenever owner or nav changes.
                        val owner = LocalLifecycleOwner.current
                        // The string ids are test tags attached through ExternalConfig.withId; the
                        // back icon runs MenuActionLambda 2, which is handed the lifecycle owner
                        // and the nav controller.
                        NavigationBar(
                            ExternalConfig.withId(Modifier, "id_drawer_header_parent"),
                            WithTitleRes("id_drawer_header_title", R.string.menu_title),
                            NavigationIcon(
                                remember(owner, nav) { MenuActionLambda(2, owner, nav) },
                                "id_drawer_header_back",
                                R.drawable.ic_chevron_left,
                                R.color.gray_300,
                            ),
                        )
                        // Created outside the Box so the list and the scrollbar below get the same
                        // object; the scroll state inside is remembered, so the position survives
                        // recomposition.
                        val proxyNestedScrollConnection = rememberProxyListener()
                        // weight(1f) gives the Box the height left under the navigation bar, so
                        // the list scrolls inside that space rather than running past the screen.
                        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                            // The scroll runs through the listener: the viewport is the Box's
                            // height, and content taller than it scrolls.
                            Column(modifier = Modifier.fillMaxSize().proxyListener(proxyNestedScrollConnection)) {
                                Spacer(Modifier.height(AppDimens.spacingItem))
                                // Section label, with the same item spacing above and below it.
                                Text(
                                    text = stringResource(R.string.menu_label_application),
                                    modifier = ExternalConfig.withId(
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
                                        .background(colorResource(R.color.white))
                                ) {
                                    // Test tags carry the item's position, so reordering
                                    // MenuItem.items changes which tag each entry gets.
                                    MenuItem.items.forEachIndexed { index, item ->
                                        CustomMenuButton(
                                            ExternalConfig.withId(Modifier, "id_drawer_menu_item_$index"),
                                            stringResource(item.titleRes),
                                            false,
                                            MenuButtonIcon(item.iconRes, R.color.gray_600),
                                            MenuButtonIcon(R.drawable.ic_chevron_right, R.color.primary_200),
                                            remember(item, eventHandler) { MenuActionLambda(3, item, eventHandler) },
                                        )
                                        // Dividers go only between items: with three items,
                                        // dividers follow items 0 and 1 and none follows the last.
                                        if (index < MenuItem.items.lastIndex) {
                                            // The divider uses the screen's background gray, so it
                                            // reads as a gap in the white card.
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
