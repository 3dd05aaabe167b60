package app.coroutine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each collected value in [ref]. Variants 0 and 1 abort the flow after the first value;
 * the other variant fails when the flow emits more than one value.
 */
internal class RefCollector(private val variant: Int, private val ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0, 1 -> {
                ref.element = value
                // The value is stored before throwing, so it is in ref when the flow is aborted.
                throw cl.a_2(this)
            }
            else -> {
                // ref must hold cl.c.b before collection; otherwise even the first value throws.
                if (ref.element !== cl.c.b) throw IllegalArgumentException("Flow has more than one element")
                ref.element = value
            }
        }
    }
}
