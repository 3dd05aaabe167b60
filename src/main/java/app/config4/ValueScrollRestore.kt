package app.config4

import melrivio.ValueScrollState

/** DispatchFunction kind 8, the restore half of ValueScrollState's Saver, moved here unchanged. */
class ValueScrollRestore : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
            val it = p1 as Int
            return ValueScrollState(it)
    }
}
