/*
 * Shows a padded, title-style label in the given color inside an AnimatedVisibility scope. It
 * draws only when textSource is an ErrorVariant, whose value is read as a string resource id.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.AppDimens
import app.theme.Typography
import com.bumptech.glide.e_2

internal class AnimatedTextLabel(val textSource: e_2, val textColor: Color) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        (textSource as? ErrorVariant)?.run {
            Text(
                text = stringResource(value),
                modifier = Modifier.padding(start = AppDimens.labelStartPadding, top = AppDimens.labelTopPadding),
                color = textColor,
                style = Typography.title
            )
        }
    }
}
