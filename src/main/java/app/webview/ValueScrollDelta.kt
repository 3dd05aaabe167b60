package app.webview

import kotlin.math.roundToInt
import melrivio.ValueScrollState

/**
 * ValueScrollState's scroll body (DispatchingFunction's kind 11, moved here): [target] is the
 * state, the argument the delta to consume.
 */
class ValueScrollDelta(val target: ValueScrollState) : (Float) -> Float {
    override fun invoke(value: Float): Float {
            val delta = value
            val absolute = target.getValue() + delta + target.offset
            val absoluteCoerced = absolute.coerceIn(0f, target.maxState.value.toFloat())
            val hasMoved = absolute != absoluteCoerced
            val consumed = absoluteCoerced - target.getValue()
            val consumedInt = consumed.roundToInt()
            target.valueState.value = target.getValue() + consumedInt
            // Keeps the fractional remainder for the next call. With value 10, offset 0.3, delta
            // 2.4 and max 100: absolute 12.7, consumed 2.7, value becomes 13, offset becomes -0.3.
            target.offset = consumed - consumedInt
            // Returns consumed only when the position was clamped to 0 or max. Otherwise it
            // returns the full delta.
            return if (hasMoved) consumed
            else delta
    }
}
