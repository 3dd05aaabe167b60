/*
 * Runs one of five fixed behaviours through a single three-argument function object, chosen by
 * kind and fed by the two stored values first and second. Kinds 0 to 2 render UI: column-scoped
 * content, the app.uikit.Header with close and download callbacks, or the home route screen. Kind
 * 3, and any other value, releases an il.f_2 lock. Each branch casts first and second to the types
 * it needs, so kind and values must be paired correctly at construction or invoke throws
 * ClassCastException.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.theme.AppDimens
import app.theme.Typography
import free.vpn.proxy.astro.R

class ComposeBlock(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?, Any?) -> Any {

    /**
     * Builds a kind-1 header block. The parameters arrive as (second, first) and are stored
     * swapped, so ComposeBlock(close, download) keeps download in first and close in second, which
     * matches the casts in branch 1.
     */
    constructor(second: () -> Unit, first: () -> Unit) : this(1, first, second)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (kind) {
        0 -> {
            // This branch reads only p1, which must be the ColumnScope the content lambda runs in.
            val scope = p1 as ColumnScope
            (first as @Composable ColumnScope.(() -> Unit) -> Unit)(scope, second as () -> Unit)
            Unit
        }
        1 -> {
            val onClose = second as () -> Unit
            val onDownload = first as () -> Unit
            app.uikit.Header(onClose, onDownload)
            Unit
        }
        2 -> {
            // The home route's screen is HomeRouteContent.
            HomeRouteContent(first as NavHostController, second as AppCompatActivity)()
            Unit
        }
        3 -> {
            // Releases the lock held by the given owner.
            val mutex = first as il.f_2
            mutex.unlock(second)
            Unit
        }
        else -> {
            // Hands ownership to the waiter, then releases it.
            val mutex = first as il.f_2
            val waiter = second as il.b_2
            // The owner is stored on the mutex before unlock runs, and unlock then receives that
            // same waiter.c.
            il.f_2.i.set(mutex, waiter.c)
            mutex.unlock(waiter.c)
            Unit
        }
    }
}
