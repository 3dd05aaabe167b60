package permission

/**
 * Wraps a runtime permission name so it can be passed as a Permission.
 */
data class RuntimePermission(val value: String) : Permission()
