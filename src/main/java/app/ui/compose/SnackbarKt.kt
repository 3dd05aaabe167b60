/*
 * Shows a full-width colored snack whose title and description come from a SnackState, then hides
 * it again after a delay. SnackError fixes the colors, icon, padding and vertical animations, and
 * hands them to SnackContent. SnackContent watches state.snackData and keeps the last non-null
 * pair for display. It also drives a MutableTransitionState that AnimatedVisibility uses to run
 * the enter and exit animations around SnackBar. A main-looper timer clears the data and starts
 * the exit, and once the exit has finished, onFinish is called.
 */
@file:JvmName("SnackbarKt")

package app.ui.compose

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.Typography
import free.vpn.proxy.astro.R
import ui.semantics.withTestId

/**
 * Draws one snack from plain values and keeps no state of its own. The icon, title and description
 * all use contentColor, and both texts are cut with an ellipsis when they overflow.
 */
@Composable
fun SnackBar(
    title: String,
    description: String,
    position: SnackPosition,
    containerColor: Color,
    contentColor: Color,
    verticalPadding: Dp,
    horizontalPadding: Dp,
    painter: Painter,
) {
    // The background comes before the padding and statusBarsPadding in the chain, so the padded
    // area and the status bar inset are also filled with containerColor. For example, with 16 dp
    // vertical padding there is 16 dp of color above and below the content, plus the inset at the
    // top.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = containerColor,
                shape = RectangleShape,
            )
            .padding(
                vertical = verticalPadding,
            )
            .padding(
                horizontal = horizontalPadding,
            )
            .statusBarsPadding()
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // This row is the only child of the outer row, so weight 4f gives it all of the outer
        // row's width.
        Row(
            modifier = Modifier
                .weight(weight = 4f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                painter = painter,
                contentDescription = String(),
                tint = contentColor,
            )
            Spacer(
                modifier = Modifier
                    .width(width = AppDimens.iconSpacing)
            )
            // Weight 1f lets the text column take whatever width the icon and the iconSpacing
            // spacer leave, so long text is ellipsized instead of widening the row.
            Column(
                modifier = Modifier
                    .weight(weight = 1f),
                verticalArrangement = Arrangement.spacedBy(
                    space = AppDimens.textSpacing,
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                // Test ids on both texts let UI tests find the title and description nodes.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .withTestId("id_snack_error_title"),
                    color = contentColor,
                    style = Typography.subheadline,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = null,
                )
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .withTestId("id_snack_error_description"),
                    color = contentColor,
                    style = Typography.subtitle,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = null,
                )
            }
        }
    }
}

/**
 * Handles the timing and visibility of a snack: it reacts to each change of state.snackData and
 * calls onFinish once the exit animation has settled.
 */
@Composable
fun SnackContent(
    modifier: Modifier = Modifier,
    state: SnackState,
    delayMillis: Long,
    position: SnackPosition,
    containerColor: Color,
    contentColor: Color,
    cornerRadius: Dp,
    iconSize: Dp,
    painter: Painter,
    enterAnimation: EnterTransition,
    exitAnimation: ExitTransition,
    onFinish: () -> Unit,
) {
    // rememberUpdatedState returns a State that always holds the latest snackData, and the two
    // effects below use that value as their key.
    val currentData = rememberUpdatedState(newValue = state.snackData.value)
    // Keeps the last shown data so the snack still has content while it animates out.
    val lastData = remember {
        // Starts from the data present at first composition, or from an empty pair when that data
        // is null, so the destructuring further down never meets null.
        mutableStateOf(currentData.value ?: Pair(String(), String()))
    }

    val isVisible = remember {
        // Starting at false with a target of true makes AnimatedVisibility play the enter
        // animation on first composition.
        MutableTransitionState(false).apply { targetState = true }
    }

    // Target and current state are both false only after hide has run and the exit animation has
    // finished, which is the point where the snack is fully gone.
    if (!isVisible.targetState && !isVisible.currentState) {
        onFinish()
    }

    // Copies each new non-null value into lastData. The null written by hide is ignored, so the
    // text stays on screen during the exit.
    LaunchedEffect(
        key1 = currentData.value,
        block = { currentData.value?.let { lastData.value = it } }
    )

    // Each change of the data disposes the previous effect, which removes its pending hide, and
    // then posts a new one. A new message therefore restarts the countdown: with delayMillis of
    // 3000, a message replaced after 2000 ms stays for another 3000 ms.
    DisposableEffect(
        key1 = currentData.value,
        effect = {
            val handler = Handler(Looper.getMainLooper())
            val hide = Runnable {
                // Setting the target to false starts the exit animation.
                isVisible.targetState = false
                // Clearing the shared state marks that no snack is active, while the exit
                // animation still draws from lastData.
                state.snackData.value = null
            }
            handler.postDelayed(hide, delayMillis)
            onDispose { handler.removeCallbacks(hide) }
        },
    )

    // Fills the parent, centers the snack horizontally and keeps AppDimens.bottomPadding free at
    // the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = AppDimens.bottomPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedVisibility(
            visibleState = isVisible,
            enter = enterAnimation,
            exit = exitAnimation,
        ) {
            // Reads lastData instead of the live state, because the live state is already null
            // while the exit animation runs.
            val (title, description) = lastData.value
            // cornerRadius is passed as the bar's vertical padding and iconSize as its horizontal
            // padding.
            SnackBar(
                title = title,
                description = description,
                position = position,
                containerColor = containerColor,
                contentColor = contentColor,
                verticalPadding = cornerRadius,
                horizontalPadding = iconSize,
                painter = painter,
            )
        }
    }
}

/**
 * Error preset for SnackContent, placed in a full-size box aligned to the top start. It uses a
 * red_200 background, white content and the ic_info icon, with 16 dp vertical and 18 dp horizontal
 * padding. The snack expands down from the top edge and shrinks back toward it, and both
 * animations wait 300 ms before they start.
 */
@Composable
fun SnackError(
    modifier: Modifier,
    state: SnackState,
    position: SnackPosition,
    delayMillis: Long,
    onFinish: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Error snacks use the delay and position given by the caller.
        SnackContent(
            state = state,
            delayMillis = delayMillis,
            position = position,
            containerColor = colorResource(id = R.color.red_200),
            contentColor = colorResource(id = R.color.white),
            cornerRadius = 16.dp,
            iconSize = 18.dp,
            painter = painterResource(id = R.drawable.ic_info),
            enterAnimation = expandVertically(
                animationSpec = tween(
                    delayMillis = 300,
                ),
                expandFrom = Alignment.Top,
            ),
            exitAnimation = shrinkVertically(
                animationSpec = tween(
                    delayMillis = 300,
                ),
                shrinkTowards = Alignment.Top,
            ),
            onFinish = onFinish,
        )
    }
}
