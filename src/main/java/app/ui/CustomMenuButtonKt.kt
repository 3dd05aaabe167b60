/*
 * Turns optional icon descriptions into icon slot composables and passes them, with the text and
 * click handler, to CustomMenuButtonBasic. Each icon that is present becomes an Icon drawn from
 * its value drawable id and tinted with its colorRes color. An absent icon becomes a null slot.
 */
@file:JvmName("CustomMenuButtonKt")

package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

@Composable
fun CustomMenuButton(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    leadingIcon: MenuButtonIcon?,
    trailingIcon: MenuButtonIcon?,
    onClick: () -> Unit,
) {
    // The icon is drawn with a null contentDescription, so accessibility services skip it. The
    // lambda is built only when an icon is given.
    val leadIconComposable: @Composable (BoxScope.() -> Unit)? = leadingIcon?.let { buttonIcon ->
        @Composable {
            Icon(
                painter = painterResource(id = buttonIcon.value),
                contentDescription = null,
                tint = colorResource(id = buttonIcon.colorRes)
            )
        }
    }
    
    val tailIconComposable: @Composable (BoxScope.() -> Unit)? = trailingIcon?.let { buttonIcon ->
        @Composable {
            Icon(
                painter = painterResource(id = buttonIcon.value),
                contentDescription = null,
                tint = colorResource(id = buttonIcon.colorRes)
            )
        }
    }

    CustomMenuButtonBasic(
        modifier = modifier,
        text = text,
        clickable = true,
        leadingIcon = leadIconComposable,
        trailingIcon = tailIconComposable,
        onClick = onClick
    )
}
