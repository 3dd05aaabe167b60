/*
 * Builds the home screen body as one composable that turns the connection, server, location,
 * protocol and domain states into a vertical layout: a server picker, a location line, a delayed
 * animated panel, a status row and the main connect button. The button label, button style and
 * dropdown chevron are all chosen from the current connection state, and the same state decides
 * which rows are visible. The container height from BoxWithConstraints picks compact or expanded
 * spacing. Most callbacks are passed straight through, except the server menu click, which only
 * fires while the lifecycle is resumed.
 */
package app.screen

import coil.compose.AsyncImage
import app.ui.CustomButton
import app.ui.CustomServersDropDown
import app.ui.DangerVariant
import app.ui.PrimaryStyle
import app.ui.SecondaryStyle
import app.ui.ServerEndIconState
import app.ui.TestIdPack
import app.theme.AppDimens
import app.theme.Typography as AppTypography
import app.data.ConnectionState
import app.data.Geo
import app.data.ServerSheetItem
import app.display.CompactMode
import app.display.ExpandedMode
import app.display.WindowSizeInfo
import ui.semantics.withTestId
import free.vpn.proxy.astro.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.delay

/**
 * The body runs inside BoxWithConstraints so the available height is known before anything is laid
 * out.
 */
@Composable
internal fun HomeContent(
    server: State<ServerSheetItem?>,
    connection: State<ConnectionState>,
    locationInfo: State<Geo?>,
    protocol: State<String?>,
    locationName: State<String?>,
    openServerMenu: () -> Unit,
    onConnectClick: () -> Unit,
    openServerSheet: () -> Unit,
    onOpenServerListRequested: () -> Unit,
    openProtocolSheet: () -> Unit,
    selectedProtocol: State<Boolean>,
    selectedDomain: State<String>
) = BoxWithConstraints {
    // This is the height limit given by the parent, not the measured content height, and it is the
    // only input to the compact/expanded decision below.
    val containerHeight = maxHeight

    // Избегаем лишних перекомпозиций
    val serverItem = remember(server.value) { server.value }
    // Each remember is keyed on the value it returns, so it just mirrors the current value;
    // reading .value in the key still subscribes this scope to every State passed in.
    val currentConnection = remember(connection.value) { connection.value }
    val geo = remember(locationInfo.value) { locationInfo.value }
    val protocolName = remember(protocol.value) { protocol.value }
    val location = remember(locationName.value) { locationName.value }


    // Компактная раскладка для экранов ниже 390dp
    val sizeMode = if (containerHeight < 390.dp) CompactMode.COMPACT else ExpandedMode.EXPANDED
    // Example: a 360dp container gives COMPACT and a 640dp one gives EXPANDED; the pair is also
    // handed to HomeAnimatedContent.
    val windowSizeClass = WindowSizeInfo(containerHeight, sizeMode)

    // Compact mode uses AppDimens.e for all three spacings, while expanded mode uses l, n and q
    // respectively; each is recomputed when windowSizeClass changes.
    val buttonVerticalPadding = remember(windowSizeClass) {
        if (sizeMode == CompactMode.COMPACT) AppDimens.e else AppDimens.l
    }
    val spacerHeight = remember(windowSizeClass) {
        if (sizeMode == CompactMode.COMPACT) AppDimens.e else AppDimens.n
    }
    val titleTopPadding = remember(windowSizeClass) {
        if (sizeMode == CompactMode.COMPACT) AppDimens.e else AppDimens.q
    }

    // The when has no else, so the compiler requires a branch for every ConnectionState;
    // Connecting and Preparing share the cancel label, so tapping during either phase reads as
    // cancelling.
    val status = when (currentConnection) {
        ConnectionState.Connecting -> {
            stringResource(R.string.home_button_connection_cancel)
        }

        ConnectionState.Disconnected -> {
            stringResource(R.string.home_button_connect)
        }

        ConnectionState.Preparing -> {
            stringResource(R.string.home_button_connection_cancel)
        }

        ConnectionState.Connected -> {
            stringResource(R.string.home_button_disconnect)
        }

        ConnectionState.Disconnecting -> stringResource(R.string.home_button_disconnecting)
    }

    // Disconnected and Disconnecting fall into else and get the primary style; only Connected uses
    // the danger variant.
    val style = when (currentConnection) {
        ConnectionState.Connecting -> SecondaryStyle.INSTANCE
        ConnectionState.Connected -> DangerVariant.instance
        ConnectionState.Preparing -> SecondaryStyle.INSTANCE
        else -> PrimaryStyle.INSTANCE
    }

    // A null state hides the chevron during the three transitional phases; Connected and
    // Disconnected show it and route its tap to openServerMenu.
    val endIconState = when (currentConnection) {
        ConnectionState.Connecting -> null
        ConnectionState.Preparing -> null
        ConnectionState.Disconnecting -> null
        else -> ServerEndIconState(
            onClick = openServerMenu,
            testId = "id_home_view_icon_dropdown",
            iconRes = R.drawable.ic_chevron_down,
            iconTitleColorRes = R.color.primary_200
        )
    }

    // Horizontal padding applies to every child, and the weighted spacers further down push the
    // button block toward the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppDimens.l),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(titleTopPadding))

        // Captured here so the picker's click handler can check the lifecycle state at tap time.
        val lifecycle = LocalLifecycleOwner.current
        // Without a server item the picker is skipped entirely, but the spacer after it is still
        // drawn.
        if (serverItem != null) {
            val borderModifier = Modifier
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.gray_200),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default))
                )

            // The picker stays enabled during Preparing and is disabled only while Connecting or
            // Disconnecting.
            CustomServersDropDown(
                modifier = borderModifier.withTestId("id_button_select_server"),
                parentTestId = TestIdPack(
                    testTag = "id_home_view_flag",
                    labelTag = "id_home_view_info_label"
                ),
                labelText = serverItem.text,
                labelImgRes = serverItem.flagResName,
                loadImgRes = serverItem.loadRes,
                dropdownState = endIconState,
                false,
                enabled = currentConnection != ConnectionState.Connecting && currentConnection != ConnectionState.Disconnecting,
                onClick = remember(lifecycle, openServerMenu) {
                    {
                        // Taps that arrive while the screen is below RESUMED (for example, while
                        // it is pausing) are dropped; the lambda is rebuilt only when the
                        // lifecycle owner or callback changes.
                        if (lifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            openServerMenu()
                        }
                    }
                },
            )
        }

        Spacer(modifier = Modifier.height(spacerHeight))

        // While connected, the flag comes from the chosen server; otherwise it comes from the geo
        // lookup, so connected with a null server gives null here.
        val countryCode: String? =
            when (currentConnection) {
                ConnectionState.Connected ->
                    serverItem?.flagResName
                else ->
                    geo?.flagResName
            }

        // The connected location text comes from the locationName state, while every other state
        // shows the geo city.
        val connectedLocation: String? =
            when (currentConnection) {
                ConnectionState.Connected -> location
                else -> geo?.city
            }

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppDimens.d)
        ) {
            // Both a flag name and a non-empty location are required; if either is missing, the
            // not-connected label is shown instead.
            if (countryCode != null && !connectedLocation.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.home_location_text),
                    style = AppTypography.subheadline,
                    color = colorResource(id = R.color.gray_400)
                )
                Text(
                    modifier = Modifier.withTestId("id_home_location_value"),
                    text = connectedLocation,
                    style = AppTypography.labelMedium,
                    color = colorResource(id = R.color.gray_600)
                )
                val context = LocalContext.current
                // The flag is resolved from a drawable name at runtime; getIdentifier returns 0
                // when no drawable has that name. Remembering by countryCode avoids repeating the
                // lookup on each recomposition.
                val drawableId = remember(countryCode) {
                    context.resources.getIdentifier(
                        countryCode,
                        "drawable",
                        context.packageName
                    )
                }

                // Coil accepts an Int model as a drawable resource id.
                AsyncImage(
                    model = drawableId,
                    contentDescription = null,
                    modifier = Modifier
                        .withTestId("id_home_location_flag")
                        .size(AppDimens.m),
                )
            } else {
                Text(
                    modifier = Modifier.withTestId("id_home_label_not_connected"),
                    text = stringResource(R.string.home_status_label_not_connected),
                    style = AppTypography.subheadline,
                    color = colorResource(id = R.color.gray_400)
                )
            }
        }

        // Two equal weights share all leftover height between them, which pushes everything after
        // them to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.weight(1f))

        // Starts true if the screen first composes already connected, so the panel appears without
        // the two-second wait in that case.
        var hasLabel by remember { mutableStateOf(currentConnection == ConnectionState.Connected) }
        // The effect restarts on each state change. Example: reaching Connected at t=0 shows the
        // panel at t=2s; if the state leaves Connected at t=1s, the pending delay is cancelled and
        // the else branch keeps hasLabel false.
        LaunchedEffect(currentConnection) {
            if (currentConnection == ConnectionState.Connected) {
                delay(2_000)
                hasLabel = true
            } else {
                hasLabel = false
            }
        }

        // The panel enters by fading in while sliding down from half its height above, and exits
        // by sliding up half its height and fading out.
        AnimatedVisibility(
            visible = hasLabel,
            enter = fadeIn() + slideInVertically(initialOffsetY = { -it / 2 }),
            exit = slideOutVertically(targetOffsetY = { -it / 2 }) + fadeOut()
        ) {
            // The result is invoked on the AnimatedVisibility scope. The wrapper for stopTimer is
            // remembered by openProtocolSheet, so it keeps the same identity across
            // recompositions.
            HomeAnimatedContent(
                finish = openServerSheet,
                startTimer = onOpenServerListRequested,
                stopTimer = remember(openProtocolSheet) { { openProtocolSheet() } },
                thresholdReached = selectedProtocol,
                formattedTime = selectedDomain,
                windowSizeInfo = windowSizeClass
            )(this)
        }

        // When connected, this row is replaced by the animated panel above.
        if (currentConnection != ConnectionState.Connected) {
            Row(
                modifier = Modifier
                    .fillMaxWidth().withTestId("id_home_view_label_status")
                    .height(AppDimens.o),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    AppDimens.n,
                    alignment = Alignment.CenterHorizontally
                )
            ) {
                // Only Connecting shows the protocol line, with an empty name when protocol is
                // null; Disconnected, Preparing and Disconnecting all show the unprotected icon
                // and text.
                when (currentConnection) {
                    ConnectionState.Connecting -> {
                        Text(
                            modifier = Modifier.withTestId("id_home_connecting_to_protocol"),
                            text = stringResource(R.string.home_protocol_connecting) + " " + protocolName.orEmpty(),
                            style = AppTypography.subheadline,
                            color = colorResource(id = R.color.gray_400)
                        )
                    }

                    else -> {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_not_protected),
                            contentDescription = null,
                            modifier = Modifier
                                .withTestId("id_home_not_protected_img")
                                .size(AppDimens.o),
                            tint = colorResource(id = R.color.red_200)
                        )
                        Text(
                            modifier = Modifier.withTestId("id_home_not_protected_text"),
                            text = stringResource(R.string.home_protection_status_unprotected),
                            style = AppTypography.labelMedium,
                            color = colorResource(id = R.color.gray_600)
                        )
                    }
                }
            }
        }


        // The same padding sits above and below the main button. The button is disabled only while
        // Disconnecting and sends every other tap to onConnectClick, leaving it to the caller to
        // decide between connect, cancel and disconnect.
        Spacer(modifier = Modifier.height(buttonVerticalPadding))


        // Главная кнопка
        CustomButton(
            testId = "id_button_connect",
            text = status,
            modifier = Modifier.fillMaxWidth(),
            variant = style,
            enabled = currentConnection != ConnectionState.Disconnecting,
            onClick = onConnectClick
        )

        // Keeps the button clear of the bottom edge by the same amount as the gap above it.
        Spacer(modifier = Modifier.height(buttonVerticalPadding))
    }
}
