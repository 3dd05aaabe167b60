/*
 * Each call casts receiver and value to the types its branch needs, and a mismatch fails with
 * ClassCastException. It then either emits value downstream or hands it to one repository method.
 * Any unlisted variant goes to deleteServersNotIn. Only variant 2 returns its call's result, and
 * the others return Unit.
 */
package app.coroutine

import app.config3.DataRepository
import app.config3.SelectedServerRepository
import app.server2.ServerPersistent
import app.config3.ServerRepository
import app.server2.ServerSelection
import app.data.AnalyticsEventAppMetrica
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend lambdas without parameters; [variant] picks the body, [receiver] and [value] are the
 * objects it works on.
 */
@Suppress("UNCHECKED_CAST")
internal class EmitContinuation(
    private val variant: Int,
    private val receiver: Any?,
    private val value: Any?,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = when (variant) {
        0 -> (receiver as FlowCollector<Any?>).let {
            val ref = value as Ref.ObjectRef<Any?>
            val element = ref.element
            // An element identical to cl.c.b is emitted as null. The reference is cleared only
            // after emit returns, so it stays set if emit throws.
            it.emit(if (element === cl.c.b) null else element)
            ref.element = null
            Unit
        }
        1 -> (receiver as DataRepository).let {
            it.sendAnalyticsBatch(value as List<AnalyticsEventAppMetrica>)
            Unit
        }
        2 -> (receiver as SelectedServerRepository).let {
            it.selectServer(value as ServerSelection)
        }
        3 -> (receiver as ServerRepository).let {
            it.updateServer(value as ServerPersistent)
            Unit
        }
        else -> (receiver as ServerRepository).let {
            it.deleteServersNotIn(value as ArrayList<Int?>)
            Unit
        }
    }
}
