/*
 * Pairs a lifecycle owner with its lifecycle coroutine scope, exposing the scope only as a plain
 * CoroutineScope.
 */
package app.compose.view

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class LifecycleHolder(
    lifecycleOwner: LifecycleOwner,
    scope: LifecycleCoroutineScope
) {
    val lifecycleOwner: LifecycleOwner = lifecycleOwner
    val scope: CoroutineScope = scope
}
