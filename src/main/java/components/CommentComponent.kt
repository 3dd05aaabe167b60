/*
 * Renders a titled multi-line text input for free-form comments. The caller owns the text: it
 * passes the current value in and receives each edit through onValueChanged, so the field shows
 * only what the caller stores. A gray title and a spacer sit above a bordered customTextField. The
 * field's look depends on errorCode.
 */
package components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.theme.AppDimens
import app.theme.Typography
import app.ui.DefaultVariant
import app.ui.ErrorVariant
import app.ui.customTextField
import free.vpn.proxy.astro.R
import ui.semantics.withTestId

@Composable
fun CommentComponent(
    modifier: Modifier,
    title: String,
    hint: String,
    value: String,
    onValueChanged: (String) -> Unit,
    errorCode: Int?
) {
    // The caller's modifier is applied only to this outer Column, with vertical padding added.
    // Each child starts from a fresh Modifier.
    Column(
        modifier = modifier.padding(vertical = AppDimens.n),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The test id lets UI tests find the title independently of its text.
        Text(
            modifier = Modifier.withTestId("id_comment_component_title"),
            text = title,
            color = colorResource(R.color.gray_600),
            style = Typography.bodyLarge
        )

        // The gap equals the Column's vertical padding, since both use AppDimens.n.
        Spacer(
            modifier = Modifier.height(AppDimens.n)
        )

        // The field is three lines tall; the other parameters keep customTextField's defaults.
        // A null errorCode gives DefaultVariant; any code, including 0, gives ErrorVariant.
        customTextField(
            modifier = Modifier.withTestId("id_input_frame")
                .border(
                    width = AppDimens.b,
                    color = colorResource(R.color.gray_200),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default))
                ),
            value = value,
            hint = hint,
            minLines = 3,
            onValueChange = onValueChanged,
            displayMode = if (errorCode != null) ErrorVariant(errorCode) else DefaultVariant.instance,
            changed = false
        )
    }
}
