/*
 * Lays out a message box sheet in Compose: optional custom content, a title, an optional
 * description and up to two buttons in a row or a column. MessageBoxSheet is built once with its
 * parts and a coroutine scope, then Content is composed with the lambda that dismisses the sheet.
 * Each button click either runs the button's action directly or, for auto-closing buttons,
 * launches ButtonActionCoroutine on that scope so dismissal comes before the action.
 */
package app.messagebox

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.semantics.withTestId
import app.theme.AppDimens
import app.theme.Typography
import app.ui.FilledStyle
import app.ui.OutlineStyle
import app.ui.PrimaryStyle
import app.ui.SecondaryStyle
import free.vpn.proxy.astro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Null button slots are simply skipped; passing neither leaves only the trailing section spacer
 * below the text.
 */
class MessageBoxSheet(
    private val modifier: Modifier,
    private val content: @Composable (() -> Unit)?,
    private val title: String,
    private val description: String?,
    private val orientation: ButtonLayout,
    private val primaryButton: MessageBoxButton?,
    private val scope: CoroutineScope,
    private val secondaryButton: MessageBoxButton?
) {
    /**
     * closeLambda is never called directly here; it is only handed to ButtonActionCoroutine for
     * buttons with autoClose set, so a sheet whose buttons all have autoClose false never
     * dismisses itself from this code.
     */
    @Composable
    fun Content(closeLambda: () -> Unit) {
        // Sheet padding is applied before navigationBarsPadding, so the navigation bar inset is
        // added inside the padding and the buttons stay above the system bar.
        Column(
            modifier = modifier
                .padding(AppDimens.sheetPadding)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The extra section gap appears only with custom content, so a text-only sheet starts
            // directly at the title spacing.
            if (content != null) {
                Spacer(Modifier.height(AppDimens.sectionSpacing))
                content()
            }
            Spacer(modifier = Modifier.height(AppDimens.titleSpacing))

            Text(
                text = title,
                modifier = Modifier.withTestId("id_message_box_title"),
                color = colorResource(R.color.gray_600),
                fontSize = 28.sp,
                style = Typography.buttonLarge
            )

            // The spacer sits inside the null check so a missing description leaves no empty gap
            // between the title and the buttons.
            if (description != null) {
                Spacer(modifier = Modifier.height(AppDimens.descriptionSpacing))
                Text(
                    text = description,
                    modifier = Modifier.withTestId("id_message_box_description"),
                    color = colorResource(R.color.gray_400),
                    fontSize = 22.sp,
                    style = Typography.subtitle
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

            // The horizontal layout puts the primary button first and the secondary after it; each
            // gets weight 1f, so two buttons split the row's width equally.
            if (orientation == ButtonLayout.HORIZONTAL) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.buttonSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    if (primaryButton != null) {
                        MessageBoxActionButton(
                            modifier = Modifier.weight(1f), button = primaryButton,
                            secondaryStyle = OutlineStyle.instance, secondaryTextColor = SecondaryStyle.INSTANCE,
                            closeLambda = {
                                // Auto-closing buttons close the sheet first, then run their action
                                if (primaryButton.autoClose) {
                                    // Launched rather than called because the 300 ms delay needs a
                                    // coroutine; if scope is cancelled during that delay, the
                                    // button's action is skipped even though closing has already
                                    // been requested. Inside this lambda, closeLambda names
                                    // Content's parameter, not this argument.
                                    scope.launch { ButtonActionCoroutine(closeLambda, primaryButton) }
                                } else {
                                    // Without autoClose the sheet stays open unless the action
                                    // itself dismisses it.
                                    primaryButton.action()
                                }
                            }
                        )
                    }
                    if (secondaryButton != null) {
                        MessageBoxActionButton(
                            modifier = Modifier.weight(1f),
                            button = secondaryButton,
                            secondaryStyle = FilledStyle.instance,
                            secondaryTextColor = PrimaryStyle.INSTANCE,
                            closeLambda = {
                                if (secondaryButton.autoClose) {
                                    // Same close-then-act sequence as the primary button, on the
                                    // same scope.
                                    scope.launch { ButtonActionCoroutine(closeLambda, secondaryButton) }
                                } else {
                                    secondaryButton.action()
                                }
                            }
                        )
                    }
                }
            }

            // The vertical layout reverses the order: secondary on top, primary below, both full
            // width and spaced by the sheet padding rather than buttonSpacing.
            if (orientation == ButtonLayout.VERTICAL) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(AppDimens.sheetPadding),
                    horizontalAlignment = Alignment.Start
                ) {
                    if (secondaryButton != null) {
                        MessageBoxActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            button = secondaryButton,
                            secondaryStyle = FilledStyle.instance,
                            secondaryTextColor = PrimaryStyle.INSTANCE,
                            closeLambda = {
                                if (secondaryButton.autoClose) {
                                    scope.launch { ButtonActionCoroutine(closeLambda, secondaryButton) }
                                } else {
                                    secondaryButton.action()
                                }
                            }
                        )
                    }
                    if (primaryButton != null) {
                        // Only in the vertical layout does the primary button get a 1 dp gray
                        // outline with the default corner radius.
                        MessageBoxActionButton(
                            modifier = Modifier.fillMaxWidth().border(
                                width = 1.dp,
                                color = colorResource(R.color.gray_200),
                                shape = RoundedCornerShape(
                                    dimensionResource(
                                        R.dimen.radius_default
                                    )
                                )
                            ),
                            button = primaryButton,
                            secondaryStyle = OutlineStyle.instance,
                            secondaryTextColor = SecondaryStyle.INSTANCE,
                            closeLambda = {
                                if (primaryButton.autoClose) {
                                    // These handlers are rebuilt on every recomposition, so each
                                    // one captures the current closeLambda.
                                    scope.launch { ButtonActionCoroutine(closeLambda, primaryButton) }
                                } else {
                                    primaryButton.action()
                                }
                            }
                        )
                    }
                }
            }

        }
    }
}
