/*
 * Acts as a coroutine context exception handler whose behaviour depends on which public
 * constructor built it: one built from a ProxyManager drops uncaught failures, while one built
 * from a BaseViewModel records them in that view model's UI state.
 */
package app.zenviro

import app.navigation2.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update
import result.FailureResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler private constructor(
    private val kind: Int,
    private val owner: Any
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    constructor(handler: ProxyManager) : this(0, handler)

    constructor(vm: BaseViewModel) : this(1, vm)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            // failures of this owner are not reported anywhere
            0 -> Unit
            else -> {
                // Only the BaseViewModel constructor sets kind 1, so this cast matches the stored
                // owner.
                val vm = owner as BaseViewModel
                // The state becomes a FailureResult that keeps the previous data and carries the
                // exception.
                vm.uiState.update { FailureResult(it.data, exception) }
            }
        }
    }
}
