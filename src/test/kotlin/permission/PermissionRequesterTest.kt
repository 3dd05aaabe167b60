package permission

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The permission handlers' rule: a refusal right after the request means the system no longer asks. */
class PermissionRequesterTest {
    private val results = mutableListOf<Boolean>()

    @Test
    fun immediateRefusalOpensSettingsWhenAskingIsAllowed() {
        val requester = PermissionRequester(RuntimePermission("android.permission.POST_NOTIFICATIONS"), true)
        requester.beginRequest()
        assertTrue(requester.stateFlow.value.askPermission)
        requester.onResult(false) { results += it }
        assertTrue(requester.stateFlow.value.navigateToSetting)
        assertFalse(requester.stateFlow.value.askPermission)
        assertEquals(emptyList<Boolean>(), results)
        // Back from the settings, a new request clears the flag, so a second quick refusal opens them again.
        requester.beginRequest()
        assertFalse(requester.stateFlow.value.navigateToSetting)
        requester.onResult(false) { results += it }
        assertTrue(requester.stateFlow.value.navigateToSetting)
    }

    @Test
    fun immediateRefusalIsReportedWhenAskingIsNotAllowed() {
        val requester = PermissionRequester(RuntimePermission("android.permission.POST_NOTIFICATIONS"), false)
        requester.beginRequest()
        requester.onResult(false) { results += it }
        requester.onResult(true) { results += it }
        assertFalse(requester.stateFlow.value.navigateToSetting)
        assertEquals(listOf(false, true), results)
    }
}
