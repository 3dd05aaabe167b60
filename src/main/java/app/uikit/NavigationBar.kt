/*
 * Lays out a toolbar row from two NavigationIcon values and a CommonUtils title. Each present icon
 * is drawn tinted, clickable and tagged with its testId. An absent icon becomes a Spacer of the
 * same padded size, so both ends keep equal width and SpaceBetween leaves the middle slot centred.
 * The title becomes text when it resolves to a string and the logo image otherwise.
 */
package app.uikit

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ui.semantics.withTestId

import app.theme.AppDimens
import app.theme.Typography

import app.util.CommonUtils

import free.vpn.proxy.astro.R

/**
 * The bar has three slots: a leading icon, a title or logo, and a trailing icon. Its height is
 * fixed at one padded icon (iconSize plus padding above and below).
 */
@Composable
fun NavigationBar(
    modifier: Modifier = Modifier,
    title: CommonUtils,
    navigationIcon: NavigationIcon?,
    trailing: NavigationIcon? = null,
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .height(AppDimens.iconSize + AppDimens.padding * 2),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    // apply returns the receiver, so the Spacer branch runs only when navigationIcon is null,
    // never after an icon is drawn.
    navigationIcon?.apply {
        Icon(
            modifier = Modifier
                .withTestId(testId)
                .clickable(onClick = action)
                .padding(AppDimens.padding)
                .size(AppDimens.iconSize),
            painter = painterResource(
                id = resource
            ),
            contentDescription = null,
            tint = colorResource(
                id = color,
            ),
        )
    } ?: Spacer(
        modifier = Modifier
            .padding(AppDimens.padding)
            .size(AppDimens.iconSize)
    )

    title.let {
        // CommonUtils is not sealed, so an unlisted subclass also gets no title. WithLogo yields no
        // title and falls through to the logo image.
        val title = when (it) {
            is WithTitle -> it.title
            is WithTitleRes -> stringResource(id = it.resource)
            is WithLogo -> null
            else -> null
        }
        // Text is one line in gray_300 with bodyMedium style; for example, WithTitle("Help") shows
        // Help tagged id_vpn_web_view_toolbar_title.
        if (title != null) {
            Text(
                modifier = Modifier.withTestId(it.label),
                text = title,
                color = colorResource(id = R.color.gray_300),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = Typography.bodyMedium,
            )
        } else {
            // The logo keeps the title's test tag (it.label), so tests find the middle slot by the
            // same id in either form. Its height is AppDimens.logoHeight, not the icon size.
            Image(
                modifier = Modifier
                    .withTestId(it.label)
                    .height(AppDimens.logoHeight),
                painter = painterResource(id = R.drawable.ic_logo_text),
                contentDescription = null
            )
        }
    }

    // Mirrors the leading slot, and since trailing defaults to null, callers that omit it get a
    // Spacer that balances the leading icon.
    trailing?.apply {
        Icon(
            modifier = Modifier
                .withTestId(testId)
                .clickable(onClick = action)
                .padding(AppDimens.padding)
                .size(AppDimens.iconSize),
            painter = painterResource(
                id = resource,
            ),
            contentDescription = null,
            tint = colorResource(
                id = color,
            ),
        )
    } ?: Spacer(
        modifier = Modifier
            .padding(AppDimens.padding)
            .size(AppDimens.iconSize)
    )
}
