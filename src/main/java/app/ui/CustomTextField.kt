/*
 * Draws a rounded, white, multi-line text field whose border color sits in a state object. That
 * state object is handed to ColorStateUpdater, which runs as a LaunchedEffect whenever displayMode
 * or the focus flag changes. Focus reaches that flag through onFocusChanged. The Done keyboard
 * action clears focus before calling imeAction, which also flips the flag. When displayMode is an
 * ErrorVariant, an animated label built by AnimatedTextLabel slides in below the field.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.Typography
import com.bumptech.glide.e_2
import free.vpn.proxy.astro.R

/**
 * The field is never disabled or read-only, grows without a line limit from minLines upward, and
 * is at least 50dp tall.
 */
@Composable
fun customTextField(
    modifier: Modifier,
    value: String,
    hint: String,
    minLines: Int,
    size: TextFieldSize = TextFieldSize.LARGE,
    textStyle: TextStyle = Typography.fieldText,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
    , visualTransformation: VisualTransformation = VisualTransformation.None
    , imeAction: () -> Unit = {},
    onValueChange: (String) -> Unit,
    displayMode: e_2,
    changed: Boolean = true,
) {
    // shape
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_3xl))

    // The border starts transparent; the error and focus colors go to ColorStateUpdater, and
    // gray_400 is used for both the typed text and the cursor.
    val borderDefault = Color.Transparent
    val borderError = colorResource(id = R.color.red_300)
    val borderHavingText = colorResource(id = R.color.gray_400)
    val borderFocus = colorResource(id = R.color.primary_200)
    val bgWhite= colorResource(id = R.color.white)

    // focus control
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester stays attached to the field across recompositions; nothing
    // in this function calls requestFocus on it.
    val focusRequester = remember { FocusRequester() }

    // border state
    var colorState = remember { mutableStateOf(borderDefault) }
    // Written by the focus callback; because it is a LaunchedEffect key, each change restarts the
    // color updater.
    var isFocused = remember { mutableStateOf(false) }
    // Holds the focus handler that focusCallback calls after its own update; that handler writes
    // the same isFocused flag.
    val borderState = remember { mutableStateOf<(FocusState) -> Unit>({ state -> isFocused.value = state.isFocused }) }

    // Rebuilt only when displayMode or the error or focus color changes; it is given colorState,
    // the state the border reads each recomposition.
    val colorUpdater = remember(displayMode, borderError, borderFocus) {
        ColorStateUpdater(displayMode, borderDefault, borderError, borderFocus, colorState)
    }
    // Cancels and restarts the block on each change of either key, e.g. tapping the field moves
    // isFocused from false to true and runs it again.
    LaunchedEffect(key1 = displayMode, key2 = isFocused.value, block = colorUpdater)

    // Remembered without keys, so onFocusChanged gets one lambda instance for the life of the
    // composable.
    val focusCallback = remember { { state: FocusState -> isFocused.value = state.isFocused; borderState.value(state) } }

    // Clip comes before background and border so both follow the rounded shape; the text is drawn
    // in gray_400 whatever color textStyle carries, while the decoration box gets the unmodified
    // textStyle.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clearing focus first makes onFocusChanged report false, which restarts the border
        // update, and then imeAction runs; keyed so a new imeAction gets a new callback.
        val doneAction = remember(focusManager, imeAction) { { _: KeyboardActionScope -> focusManager.clearFocus(); imeAction() } }

        // field core
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .clip(shape = shape)
                .background(color = bgWhite,)
                .border(1.dp, colorState.value, shape = shape)
                .defaultMinSize(
                    minHeight = 50.dp
                )
                .padding(horizontal = AppDimens.l, vertical = 0.dp)
                .fillMaxWidth()
                .onFocusChanged(
                    focusCallback
                )
                .focusRequester(focusRequester),
            enabled = true,
            readOnly = false,
            textStyle = textStyle.copy(color = borderHavingText),
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(
                onDone = doneAction
            ),
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = minLines,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(colorResource(id = R.color.gray_400)) ,
            decorationBox = { innerTextField -> TextFieldContent (
                verticalPadding = AppDimens.l,
                value = value,
                textStyle = textStyle,
                hint = hint,
                maxLines = minLines
            )(innerTextField) }
        )

        // show error state
        AnimatedVisibility(
            visible = displayMode is ErrorVariant
        ) {
            // Runs the label built from displayMode and the error color; AnimatedVisibility
            // animates it in and out as displayMode enters or leaves ErrorVariant.
            with(AnimatedTextLabel(displayMode, borderError)) { invoke() }
        }
    }
}
