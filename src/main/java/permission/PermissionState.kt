package permission

import app.util.CommonUtils

/**
 * Published by PermissionRequester; the handlers react to askPermission and navigateToSetting.
 */
data class PermissionState(
    val permission: CommonUtils,
    val allowAsking: Boolean,
    val askPermission: Boolean,
    val navigateToSetting: Boolean
)
