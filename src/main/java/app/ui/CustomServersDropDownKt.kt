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
 * Wraps CustomServers with rounded gray styling and no subtitle. The row's clicks follow
 * [enabled]; CustomServers' checked, which would turn them off, is left at its default, and
 * showDropDownIcon has no counterpart there (the end icon shows whenever dropdownState is given).
 */
@Composable
internal fun CustomServersDropDown(
    modifier: Modifier = Modifier,
    parentTestId: TestIdPack,
    labelText: String,
    labelImgRes: String,
    loadImgRes: Int?,
    dropdownState: ServerEndIconState?,
    showDropDownIcon: Boolean = true,
    enabled: Boolean,
    onClick: () -> Unit,
) = CustomServers(
    modifier = modifier
        .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
        .background(color = colorResource(R.color.gray_200)),
    testIdPack = parentTestId,
    text = labelText,
    secondText = "",
    endIcon = dropdownState,
    count = loadImgRes,
    flagResName = labelImgRes,
    enabled = enabled,
    onClick = onClick,
)
