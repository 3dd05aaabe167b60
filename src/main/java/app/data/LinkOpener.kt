package app.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens a link in a browser's custom tab ([HomeFeedbackCoroutine]'s positive rate answer); false
 * when no installed browser offers custom tabs, and the caller falls back to a plain view intent.
 */
class LinkOpener(private val context: Context) {
    fun openCustomUi(url: String): Boolean {
        val service = Intent("android.support.customtabs.action.CustomTabsService")
        if (context.packageManager.queryIntentServices(service, 0).isEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}
