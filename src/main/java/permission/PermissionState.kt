/*
 * Snapshot of one permission request that PermissionRequester updates and composables observe.
 */
package permission

data class PermissionState(
    val permission: Permission,
    val allowAsking: Boolean,
    val askPermission: Boolean,
    val navigateToSetting: Boolean
)
