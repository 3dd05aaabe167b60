/*
 * Draws the settings screen from a ScreenState<State> and keeps no screen state of its own: every
 * tap goes to a callback passed in, and the change comes back as a new state. The composition runs
 * in a fixed order. First come the two list sheets, shown by the state's visibility flags. Then
 * comes the root column with the toolbar, a scrolling area holding the location and autoconnect
 * card and the protocol card, and a scrollbar. Last comes the reconnect info dialog. The only
 * thing remembered here is the scroll listener, which the scrolling column and the scrollbar
 * share, plus the latest state that the switch callbacks read.
 */
package settings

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
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.state.ScreenState
import app.theme.AppDimens
import app.theme.Typography as AppTypography
import app.ui.CustomAlertDialog
import app.ui.CustomMenuButtonBasic
import app.ui.CustomSwitch
import app.ui.ExternalConfig
import app.ui.ListBoxSheet
import app.ui.ListBoxSheetItem
import app.ui.customDropDown
import app.uikit.NavigationBar
import app.uikit.NavigationIcon
import app.uikit.WithTitleRes
import free.vpn.proxy.astro.R
import kotlinx.collections.immutable.toImmutableList
import melrivio.ProxyScrollbar
import melrivio.proxyListener
import melrivio.rememberProxyListener

/**
 * The settings screen's body: b_2's kind 2 (the render lambda R8 merged into b_2), moved here
 * with each control calling the callback SettingsScreen hands in. The location sheet, the protocol
 * sheet, the toolbar with back, the "last used" location switch, the autoconnect switch, the
 * protocol dropdown and the info dialog.
 */
@Composable
fun Content(
    state: ScreenState<State>,
    onNavigationToConnectionClick: () -> Unit,
    onLocationSelected: (String) -> Unit,
    onProtocolSelected: (String) -> Unit,
    onLocationSelectionToggleClick: (Boolean) -> Unit,
    onProtocolSelectionToggleClick: (Boolean) -> Unit,
    onLocationSelectionSheetDismissRequest: () -> Unit,
    onProtocolSelectionSheetDismissRequest: () -> Unit,
    onInfoButtonClick: () -> Unit,
    onInfoHintDismissRequest: () -> Unit,
    onAutoConnectSwitchCheckedChange: (Boolean) -> Unit,
    onExceptionsSwitchCheckedChange: (Boolean) -> Unit,
) {
    // CustomSwitch keeps the first callback it is given, so the switches read the state shown now.
    val shown by rememberUpdatedState(state.data)
    // The sheet shows only while this flag is set; dismissing it reports through
    // onLocationSelectionSheetDismissRequest rather than hiding it here.
    val isLocationSheetVisible = state.data.isLocationSelectionSheetVisible
    // Each location entity keeps its id ("1" last used, "2" recommended, as the view model builds
    // them) and gets its title from its string resource.
    val locationItems = state.data.locations.map { option ->
            ListBoxSheetItem(option.id, stringResource(option.titleResId))
        }.toImmutableList()
    // Picking an item hands back its id; the view model maps "1" to the last selected mode and any
    // other id to the preferred one, then hides this sheet.
    ListBoxSheet(
        isLocationSheetVisible,
        locationItems,
        onLocationSelectionSheetDismissRequest,
        { onLocationSelected(it.id) },
    )
    // The protocol items use the protocol's value as both id and title, so the id sent to
    // onProtocolSelected can be parsed back into a Protocol.
    ListBoxSheet(
        state.data.isProtocolSelectionSheetVisible,
        state.data.protocols,
        onProtocolSelectionSheetDismissRequest,
        { onProtocolSelected(it.id) },
    )
    // The root fills the screen on the gray background and pads itself by the system bar insets,
    // so the content never sits under the status or navigation bar.
    Column(
        modifier = ExternalConfig.withId(Modifier.fillMaxSize(), "id_settings_view_root")
            .background(colorResource(R.color.gray_100))
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        // The back chevron calls onNavigationToConnectionClick, which the view model turns into a
        // back navigation.
        NavigationBar(
            title = WithTitleRes("id_settings_view_toolbar_view_title", R.string.menu_item_settings),
            navigationIcon = NavigationIcon(
                onNavigationToConnectionClick,
                "id_settings_view_toolbar_view_back",
                R.drawable.ic_chevron_left,
                R.color.gray_300,
            ),
        )
        // One remembered listener must serve both the scrolling column and the scrollbar below;
        // with two instances the thumb would not follow the scroll.
        val proxyNestedScrollConnection = rememberProxyListener()
        // weight(1f) gives this box whatever height the toolbar leaves, which bounds the scroll
        // viewport that the scrollbar measures.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // animateContentSize animates height changes of the scrolling column, and imePadding
            // keeps its content above the keyboard.
            Column(
                modifier = ExternalConfig.withId(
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
                    modifier = ExternalConfig.withId(Modifier, "id_settings_location_selection"),
                    color = colorResource(R.color.gray_400),
                    style = AppTypography.body,
                )
                Spacer(Modifier.height(AppDimens.spacingItem))
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
                        .background(colorResource(R.color.white))
                ) {
                    Spacer(Modifier.height(AppDimens.spacingItem))
                    // A worked case: with recommendedOn true the switch is off, and a tap sends
                    // false, so onLocationSelected gets "1" and stores the last selected mode. The
                    // state then comes back with recommendedOn false and the switch turns on.
                    Row(
                        modifier = ExternalConfig.withId(Modifier.fillMaxWidth(), "id_settings_view_layout_autoconnect"),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This label names the "last used" option, which the switch beside it
                        // turns on or off.
                        CustomMenuButtonBasic(
                            Modifier.weight(1f),
                            stringResource(R.string.settings_msg_box_last_used),
                            false,
                        )
                        // The switch shows on when recommendedOn is false, so its
                        // checked state is the negation of that flag.
                        CustomSwitch(
                            ExternalConfig.withId(Modifier, "id_settings_view_switcher_autoconnect")
                                .height(AppDimens.switchHeight)
                                .padding(end = AppDimens.paddingHorizontal),
                            !state.data.recommendedOn,
                            false,
                            false,
                            { onLocationSelectionToggleClick(!shown.recommendedOn) },
                        )
                    }
                    Spacer(Modifier.height(AppDimens.spacingItem))
                    // The divider separates the location choice from the autoconnect setting
                    // within the same white card.
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.gray_100),
                    )
                    CustomMenuButtonBasic(
                        ExternalConfig.withId(Modifier, "id_settings_auto_connect"),
                        stringResource(R.string.settings_autoconnect_label),
                        false,
                    )
                    // The autoconnect row puts the explanatory text and its switch side by side,
                    // with the text taking the free width.
                    Row(
                        modifier = ExternalConfig.withId(Modifier.fillMaxWidth(), "id_settings_view_layout_autoconnect")
                            .padding(horizontal = AppDimens.paddingHorizontal),
                        horizontalArrangement = Arrangement.spacedBy(AppDimens.paddingHorizontal),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The tap sends the opposite of the shown value.
                        // onAutoConnectSwitchCheckedChange saves it and shows it at once, before
                        // the stored row comes back from the database.
                        Text(
                            text = stringResource(R.string.settings_autoconnect_when_started),
                            modifier = ExternalConfig.withId(Modifier, "id_settings_view_autoconnect_content").weight(1f),
                            color = colorResource(R.color.gray_400),
                            style = AppTypography.body,
                        )
                        // Unlike the switch above, this one mirrors isAutoConnectSwitchedOn
                        // directly with no negation.
                        CustomSwitch(
                            ExternalConfig.withId(Modifier, "id_settings_view_switcher_autoconnect")
                                .height(AppDimens.switchHeight),
                            state.data.isAutoConnectSwitchedOn,
                            false,
                            false,
                            { onAutoConnectSwitchCheckedChange(!shown.isAutoConnectSwitchedOn) },
                        )
                    }
                    Spacer(Modifier.height(AppDimens.spacingBlock))
                }
                Spacer(Modifier.height(AppDimens.spacingSection))
                Text(
                    text = stringResource(R.string.setting_extra),
                    modifier = ExternalConfig.withId(Modifier, "id_settings_additional_settings"),
                    color = colorResource(R.color.gray_400),
                    style = AppTypography.body,
                )
                Spacer(Modifier.height(AppDimens.spacingItem))
                // This card holds only the protocol choice; its bottom padding matches the
                // horizontal padding.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
                        .background(colorResource(R.color.white))
                        .padding(bottom = AppDimens.paddingHorizontal)
                ) {
                    // The dropdown click sends the negated sheet flag. When the sheet is hidden
                    // the click asks to show it, and when it is shown the click asks to hide it.
                    CustomMenuButtonBasic(
                        ExternalConfig.withId(Modifier, "id_settings_view_title_change_protocol"),
                        stringResource(R.string.settings_select_protocol),
                        false,
                    )
                    // The dropdown gets the same isProtocolSelectionSheetVisible flag that drives
                    // the protocol list sheet, so both follow one state value.
                    customDropDown(
                        ExternalConfig.withId(Modifier, "id_settings_view_protocol_view")
                            .padding(horizontal = AppDimens.paddingHorizontal),
                        state.data.selectedProtocolTitle,
                        state.data.isProtocolSelectionSheetVisible,
                        onClick = { onProtocolSelectionToggleClick(!state.data.isProtocolSelectionSheetVisible) },
                    )
                    Spacer(Modifier.height(AppDimens.paddingHorizontal))
                }
                Spacer(Modifier.height(AppDimens.spacingBlock))
            }
            // The scrollbar sits at the right edge of the same box as the column and draws nothing
            // while the settings fit without scrolling.
            ProxyScrollbar(proxyNestedScrollConnection, Modifier.align(Alignment.CenterEnd))
        }
    }
    // The view model sets this flag through onInfoButtonClick, also after a protocol or exceptions
    // change while the VPN is connected, to say the change applies at the next connect.
    if (state.data.isInfoDialogVisible) {
        // Composed only while isInfoDialogVisible is true; confirm and dismiss both close it.
        CustomAlertDialog(
            message = stringResource(R.string.need_recconect_after_add_exclude_app),
            onConfirm = onInfoHintDismissRequest,
            onDismiss = onInfoHintDismissRequest,
        )
    }
}
