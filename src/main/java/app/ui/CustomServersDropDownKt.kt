package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import free.vpn.proxy.astro.R

/**
 * Wraps ServerItem with rounded gray styling and no subtitle. flagResName is passed on as
 * countryCode.
 */
@Composable
internal fun CustomServersDropDown(
    modifier: Modifier = Modifier,
    nextScreenTag: TestIdPack,
    text: String,
    flagResName: String,
    flagId: Int?,
    endIconState: ServerEndIconState?,
    showDropDownIcon: Boolean = true,
    enable: Boolean,
    onClick: () -> Unit,
) = ServerItem(
    modifier = modifier
        .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
        .background(color = colorResource(R.color.gray_200)),
    nextScreenTag = nextScreenTag,
    title = text,
    subtitle = "",
    endIconState = endIconState,
    flagId = flagId,
    countryCode = flagResName,
    enable = enable,
    showDropDownIcon = showDropDownIcon,
    callback = onClick,
)
