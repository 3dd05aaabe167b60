package app.ui

class ActionInvokerLambda(
    val action: () -> Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * kind 0 ignores its Boolean and returns Unit, not the action's result. Kinds other than 0
     * return that result.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val p1 = p1 as Boolean
            action()
            Unit
        }

        else -> action()
    }

}
