/*
 * Runs a no-argument function reference, choosing its work by kind. Kinds 0 and 1 check the
 * current thread's name prefix, kind 2 reports whether the call is off the main looper, kinds 3
 * and 4 finish the receiver Activity's affinity, kind 5 starts the HomeViewModel timer, and any
 * other kind stops it. The receiver given to the FunctionReference constructor must match the cast
 * each kind makes, or invoke throws ClassCastException.
 */
package app.background

import android.app.Activity
import android.os.Looper
import kotlin.jvm.internal.FunctionReference
import app.data.HomeViewModel

class ReceiverInvoker(
    arity: Int, receiver: Any?, receiverClass: Class<*>, name: String, signature: String, flags: Int,
    @JvmField val kind: Int,
) : FunctionReference(arity, receiver, receiverClass, name, signature, flags), () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            Thread.currentThread().name.startsWith("Firebase Background Thread #")
        }
        1 -> {
            Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
        }
        2 -> {
            !Looper.getMainLooper().isCurrentThread
        }
        3 -> {
            (receiver as Activity).finishAffinity()
            Unit
        }
        4 -> {
            (receiver as Activity).finishAffinity()
            Unit
        }
        5 -> {
            val viewModel = receiver as HomeViewModel
            // The home state keeps no delay or interval of its own: the count starts at once, each second.
            val initialDelay = 0L
            val interval = HomeViewModel.TIMER_INTERVAL
            val started = viewModel.started
            // Only the first call schedules the background work
            if (!started.get()) {
                started.set(true)
                System.currentTimeMillis()
                // The interval is stored on the view model before the timer task is submitted, and
                // the returned Future is kept on the view model.
                viewModel.interval = interval
                viewModel.future = viewModel.executor.submit {
                    viewModel.runTimer(initialDelay)
                }
            }
            Unit
        }
        else -> {
            (receiver as HomeViewModel).stop()
            Unit
        }
    }
}
