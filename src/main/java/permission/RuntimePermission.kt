package permission

import app.util.CommonUtils

/**
 * Wraps a runtime permission name so it can be passed as CommonUtils.
 */
data class RuntimePermission(val value: String) : CommonUtils()
