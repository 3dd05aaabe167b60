/*
 * Drives one permission request through a MutableStateFlow of PermissionState that composables
 * observe: beginRequest raises askPermission, and onResult lowers it and then either reports
 * through the callback or raises navigateToSetting. Each change runs in a compare-and-set retry
 * loop, so a concurrent update is not overwritten.
 */
package permission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PermissionRequester(permission: Permission, allowAsking: Boolean) {
    private val state = MutableStateFlow(
        PermissionState(
            permission = permission,
            allowAsking = allowAsking,
            askPermission = false,
            navigateToSetting = false
        )
    )
    val stateFlow = state.asStateFlow()

    /**
     * Zero until the first beginRequest, so an unopened result before any request falls to the
     * plain false branch.
     */
    private var lastRequestTime = 0L

    fun beginRequest() {
        while (true) {
            val before = state.value
            val after = before.copy(askPermission = true, navigateToSetting = false)
            if (state.compareAndSet(before, after)) break
        }
        lastRequestTime = System.currentTimeMillis()
    }

    fun onResult(opened: Boolean, result: (Boolean) -> Unit) {
        while (true) {
            val before = state.value
            val after = before.copy(askPermission = false)
            if (state.compareAndSet(before, after)) break
        }
        val currentTime = System.currentTimeMillis()
        // Example: request at 1000 ms, refusal at 1200 ms gives 200 < 300 and takes the settings
        // branch; a refusal at 1400 ms gives 400 and reports false.
        when {
            opened -> result(true)
            // A refusal within 300 ms of the request: go to the settings screen if allowed.
            currentTime - lastRequestTime < 300L -> {
                // When asking is allowed, the callback is not called here; the outcome is left to
                // whoever observes navigateToSetting.
                if (!stateFlow.value.allowAsking) {
                    result(false)
                } else {
                    while (true) {
                        val before = state.value
                        val after = before.copy(navigateToSetting = true)
                        if (state.compareAndSet(before, after)) break
                    }
                }
            }

            else -> result(false)
        }
    }
}
