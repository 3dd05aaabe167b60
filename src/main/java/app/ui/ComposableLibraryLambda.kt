/*
 * Chooses on siteId between two bodies. Site 13 folds one coroutine context element into the slot
 * object it is given and returns that object. Every other site sends a message with key/value
 * pairs to Crashlytics and writes it to the debug log. Both cast p1 and p2 to the types their
 * branch expects, so a mismatch throws ClassCastException.
 */
package app.ui

import android.util.Log
import com.bumptech.glide.g_2
import com.google.android.gms.measurement.internal.a_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crash.CrashlyticsAccess
import dl.y_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * ComposableLambdaDispatcher's sites that name R8-renamed members (kotlinx.coroutines' thread
 * state in site 13, a Crashlytics custom-keys builder and its helper in site 18, the else branch),
 * moved here unchanged. No caller.
 */
class ComposableLibraryLambda(@JvmField val siteId: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (siteId) {
            13 -> {
                val slot = p1 as y_2
                val paperBay = p2 as CoroutineContext.Element
                // An element that is not a ThreadContextElement leaves the slot untouched, and the
                // slot is still returned.
                if (paperBay is ThreadContextElement<*>) {
                    val writeRule = paperBay as ThreadContextElement<Any?>
                    val past = writeRule.updateThreadContext(slot.a)
                    val snapshot = slot.b
                    val nextSlot = slot.d
                    snapshot[nextSlot] = past
                    val slotHolder = slot.c
                    // The index moves forward only after the old value is stored at nextSlot, so
                    // the old value and its element share one position in the two arrays.
                    slot.d = nextSlot + 1
                    slotHolder[nextSlot] = writeRule
                }
                slot
            }
            else -> {
                val msg = p1 as String
                val keys = p2 as List<Pair<String, String>>
                val crashlytics: FirebaseCrashlytics = CrashlyticsAccess.getInstance()
                val builder = g_2()
                builder.a = HashMap()
                // A repeated key keeps only its last value, since HashMap.put replaces the earlier
                // one.
                for (pair in keys) {
                    val key = pair.first as String
                    val value = pair.second as String
                    builder.a.put(key, value)
                }
                a_2.k(builder, crashlytics, msg)
                // The message is logged under the tag VpnLogger after it has been handed to
                // Crashlytics.
                Log.d("VpnLogger", msg)
                Unit
            }
        }
}
