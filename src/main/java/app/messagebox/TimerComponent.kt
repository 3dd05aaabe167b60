/*
 * Shows a session timer card and ties the timer's lifecycle to the card being on screen. On first
 * composition the card calls startTimer, and on leaving composition it calls stopTimer and then
 * finish. A message box sheet opens whenever thresholdReached turns true, and either its OK button
 * or its close action hides it. Compact window heights get smaller padding and spacing and drop
 * the hours, minutes and seconds labels. The time string comes from formattedTime and is shown in
 * a platform TextView embedded through AndroidView.
 */
package app.messagebox

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.display.CompactMode
import app.display.WindowSizeInfo
import free.vpn.proxy.astro.R
import ui.semantics.withTestId
import app.theme.AppDimens
import app.theme.Typography

@Composable
fun TimerComponent(
    modifier: Modifier,
    finish: () -> Unit,
    startTimer: () -> Unit,
    stopTimer: () -> Unit,
    thresholdReached: State<Boolean>,
    formattedTime: State<String>,
    windowSizeInfo: WindowSizeInfo
) {
    // Local visibility flag for the sheet. The threshold effect sets it, and both the OK button
    // and onClose clear it.
    val showPopupState = remember { mutableStateOf(false) }
    // Without keys, remember fixes the size at first composition, so a later change to
    // windowSizeInfo.heightInfo leaves the layout as it was.
    val timerSize = remember {
        if (windowSizeInfo.heightInfo == CompactMode.COMPACT) TimerSize.Small else TimerSize.Default
    }
    // The sheet is always composed, and its visibility comes only from the visible flag.
    MessageBoxSheet(
        visible = showPopupState.value,
        title = stringResource(R.string.end_session_sheet_popup_title),
        message = stringResource(R.string.end_session_sheet_popup_description),
        primaryButton = MessageBoxButton(
            "id_home_bottom_sheet_end_session_button_ok",
            text = ResValue(R.string.ok_button_text)
        ) { showPopupState.value = false },
        onClose = { showPopupState.value = false },
    )


    // Keyed on the Boolean value, so this runs only when the value changes. For example, false to
    // true opens the sheet. If the user then closes it while the value stays true, the sheet does
    // not reopen. A later change back to false also forces the flag to false.
    LaunchedEffect(thresholdReached.value) {
        showPopupState.value = thresholdReached.value
    }


    // The Unit key runs this once per entry into composition. On dispose the timer is stopped
    // before finish is called.
    DisposableEffect(Unit) {
        startTimer()
        onDispose {
            stopTimer()
            finish()
        }
    }

    // Vertical padding of the card: spaceLarge for Default and spaceMedium for Small. Horizontal
    // padding stays spaceLarge in both cases.
    val padding = remember {
        when (timerSize) {
            TimerSize.Default -> AppDimens.spaceLarge
            TimerSize.Small -> AppDimens.spaceMedium
        }
    }
    // Gap between the header row and the timer row, one step smaller than the padding for each
    // size.
    val spacing = remember {
        when (timerSize) {
            TimerSize.Default -> AppDimens.spaceMedium
            TimerSize.Small -> AppDimens.spaceSmall
        }
    }
    // The shadow comes before the clip and uses clip = false, so it draws outside the rounded
    // shape. The background and padding that follow are both clipped to that shape.
    Column(
        modifier = modifier
            .shadow(
                elevation = AppDimens.spaceSmall,
                shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)),
                clip = false,
                ambientColor = colorResource(R.color.gray_300),
                spotColor = colorResource(R.color.gray_300)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
            .background(colorResource(R.color.white))
            .padding(horizontal = AppDimens.spaceLarge, vertical = padding)
            .withTestId("id_home_timer_view"),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted headline takes all the width the lock icon leaves, which pushes the icon to
        // the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.headerSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.home_you_are_protected),
                color = colorResource(R.color.gray_700),
                style = Typography.headline,
                modifier = Modifier.weight(1f).withTestId("id_home_protected_text")
            )
            Icon(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = null,
                tint = colorResource(R.color.green_200),
                modifier = Modifier.size(AppDimens.iconSize).withTestId("id_home_protected_img")
            )
        }
        // The weighted label group fills the space left after the timer column takes its own
        // width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.rowSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    tint = colorResource(R.color.gray_300),
                    modifier = Modifier.size(AppDimens.iconSize).withTestId("id_home_timer_left_time_img")
                )
                // Inside the inner row the label takes what the info icon leaves, wrapping to at
                // most two lines and then ending with an ellipsis.
                Text(
                    text = stringResource(R.string.home_session_time_left),
                    modifier = Modifier.weight(1f).withTestId("id_home_timer_left_time"),
                    color = colorResource(R.color.gray_300),
                    style = Typography.caption,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            val layoutDirection = LocalLayoutDirection.current
            // Read once at first composition, so the timer width follows the direction in effect
            // at that time.
            val minWidth = remember {
                if (layoutDirection == LayoutDirection.Rtl) AppDimens.timerWidthRtl else AppDimens.timerWidthLtr
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Remembered so each recomposition passes the same factory lambda to AndroidView.
                val factory = remember {
                    { context: Context -> TextView(context) }
                }
                // The update lambda reads formattedTime.value, so each new time string reruns
                // update and sets the TextView text. The lambda is remembered per State object,
                // not per string value.
                AndroidView(
                    factory = factory,
                    modifier = Modifier.widthIn(min = minWidth).withTestId("id_home_timer"),
                    update = remember(formattedTime) { { view: TextView ->
                        view.text = formattedTime.value
                    } }
                )
                // Unit labels appear only for TimerSize.Default. Their row has the same fixed
                // width as the timer's minimum width, and SpaceBetween spreads the three labels
                // across it.
                if (timerSize == TimerSize.Default) {
                    Row(
                        modifier = Modifier
                            .width(minWidth)
                            .padding(horizontal = AppDimens.spaceMedium),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.home_hours),
                            modifier = Modifier.withTestId("id_home_timer_hours_label"),
                            color = colorResource(R.color.gray_300),
                            style = Typography.label,
                            minLines = 1
                        )
                        Text(
                            text = stringResource(R.string.home_minutes),
                            modifier = Modifier.withTestId("id_home_timer_minutes_label"),
                            color = colorResource(R.color.gray_300),
                            style = Typography.label,
                            minLines = 1
                        )
                        Text(
                            text = stringResource(R.string.home_seconds),
                            modifier = Modifier.withTestId("id_home_timer_seconds_label"),
                            color = colorResource(R.color.gray_300),
                            style = Typography.label,
                            minLines = 1
                        )
                    }
                }
            }
        }
    }
}
