/*
 * Navigation command wrapping an Android Intent; toString embeds the intent's own text.
 */
package app.navigation2

import android.content.Intent
import com.vpnapp.viewmodel.NavigationCommand

data class ToIntentCommand(val intent: Intent) : NavigationCommand() {
    override fun toString(): String = "ToIntent(intent=$intent)"
}
