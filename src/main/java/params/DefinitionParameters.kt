package params

import kotlin.reflect.KClass

open class DefinitionParameters(private val values: ArrayList<Any> = arrayListOf()) {
    private var index = 0

    /**
     * Returns the value at the current position if it is an instance of [clazz] and moves the
     * position on; otherwise the first value of that type, or null.
     */
    open fun takeNext(clazz: KClass<*>): Any? {
        if (values.isEmpty()) return null
        val find = values[index].takeIf { clazz.isInstance(it) }
        // The position stops at the last value, so later calls never read past the end and keep
        // matching that last value.
        if (find != null && index < values.lastIndex) index++
        return find ?: values.find { clazz.isInstance(it) }
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefinitionParameters) return false

        // Equality ignores the read position.
        return values == other.values
    }

    final override fun hashCode(): Int = 31 * values.hashCode()

    final override fun toString(): String = "DefinitionParameters${values.toList()}"
}
