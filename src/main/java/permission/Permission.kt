package permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.provider.Settings

/** A permission the handlers ask for: a runtime permission by name, or the VPN permission. */
abstract class Permission

/** The permissions that are not runtime permissions. */
object ConfigRepository {
    /** The VPN permission, which the system grants through VpnService.prepare. */
    val vpnPermission: Permission = object : Permission() {}
}

/** Opens the app's page in the system settings, where a refused permission can be granted. */
fun Activity.navigateToSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * The system's VPN consent screen to launch, or null when the app already holds the VPN
 * permission; then [result] hears it is granted.
 */
fun Activity.requestVpn(result: (Boolean) -> Unit): Intent? {
    val intent = VpnService.prepare(this)
    if (intent == null) result(true)
    return intent
}
