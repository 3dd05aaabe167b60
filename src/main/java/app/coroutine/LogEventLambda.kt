package app.coroutine

import android.util.Log
import kotlin.coroutines.Continuation

/**
 * The step of belnolin.FlowRepository's status flow that logs each connection event it passes on
 * (the flow's onEach action).
 */
class LogEventLambda : Function2<Any?, Continuation<Unit>, Any?> {
    override fun invoke(event: Any?, continuation: Continuation<Unit>): Any? {
        Log.d("VPN_LIB", "status: $event")
        return Unit
    }
}
