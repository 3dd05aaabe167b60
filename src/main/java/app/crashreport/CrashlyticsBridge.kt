/*
 * Adapts one class to many callback interfaces: payload holds the object each callback works on,
 * and kind picks both the payload built by the one-Int constructor and the branch taken in f and
 * then. Each method casts payload to the type it needs, so an instance must be built with a
 * payload that matches the interface it is called through, or the cast throws. Roles include
 * Crashlytics breadcrumbs and crash-time reporting, stream copying and skipping over an
 * InputStream payload, a thread-local string map, latch counting from Task listeners, and VPN
 * service start and stop. Another role is a chunked HTTP download written into a shared file.
 */
package app.crashreport

import a0.g_2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import b0.e_2
import c5.n_2
import c5.q_2
import com.bytedance.sdk.component.pFF.sc.BT
import com.bytedance.sdk.component.pFF.sc.dE
import com.bytedance.sdk.component.pFF.sc.pFF_2
import com.bytedance.sdk.component.pFF.sc.zY
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import d0.b0_2
import d0.r_2
import d0.y_2
import dev.dev7.lib.v2ray.services.V2rayVPNService
import app.eventlog.CacheEditor
import g0.k_2
import g0.l_2
import h.f_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import libv2ray.CoreCallbackHandler
import org.json.JSONException
import org.json.JSONObject
import x.i_2
import yk.m_2

class CrashlyticsBridge :
    zY,
    a5.b_2,
    b5.a_2,
    a5.a_2,
    OnUserEarnedRewardListener,
    CoreCallbackHandler,
    SuccessContinuation<Any?, Any?>,
    AdViewParentApi,
    r_2<Any, Any>,
    x.d<Any>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    l_2,
    hn.a_2,
    OnCompleteListener<Any?> {
    /**
     * Set once by every constructor. It is read only by the one-Int constructor, f and then.
     */
    @JvmField
    val kind: Int
    /**
     * Object the current role works on. Outside the constructors, only b replaces it, storing the
     * registered breadcrumb handler.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Builds a default payload from kind. Kind 21 gives the thread-local holder used by clear, i
     * and l. Kind 19 gives a latch of count 1 for the Task listeners. Kind 18 nests a kind-15
     * bridge for f. Any kind not listed gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                ThreadLocal<Any?>()
                payload = gn.a_2()
            }
            14 -> payload = b0_2(7)
            18 -> payload = CrashlyticsBridge(15)
            8 -> payload = lj.a_2()
            15 -> payload = d0.n_2(500L)
            19 -> payload = CountDownLatch(1)
            else ->
                payload = HashSet<Any?>()
        }
    }

    /**
     * Uses a payload built by the caller and skips the default construction.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(context: Context) {
        kind = 4
        payload = e_2(context, 0)
    }

    companion object {
        @JvmStatic
        fun bundleToJson(bundle: Bundle, name: String): String {
            val params = JSONObject().apply {
                for (key in bundle.keySet()) {
                    put(key, bundle.get(key))
                }
            }
            val json = JSONObject()
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }

        /**
         * Volatile, so a reference written on one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: CrashlyticsBridge? = null
    }

    /**
     * Sets only kind, and payload keeps its null default.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 10 makes then take its crash-time branch, using this callable's controller field e.
     */
    constructor(callable: c5.l_2, name: String) {
        kind = 10
        payload = callable
    }

    constructor(glideBuilder: com.bumptech.glide.g_2) {
        kind = 12
        // The builder's map is copied into a new HashMap before it is wrapped read-only, so later
        // changes to the builder's map do not show through.
        payload = Collections.unmodifiableMap(HashMap(glideBuilder.a))
    }

    /**
     * Reads the entry under the cache's monitor, right after editor.c(true). A non-null value is
     * wrapped in f_2, and a missing entry gives null.
     */
    fun readSnapshot(): f_2? {
        val editor = payload as CacheEditor
        val cache = editor.e as h.d
        val value = synchronized(cache) {
            editor.c(true)
            cache.e((editor.c_3 as h.a_2).a)
        }
        if (value != null) {
            return f_2(value)
        }
        return null
    }

    /**
     * Stores the handler that onEvent forwards breadcrumbs to. It replaces any earlier one.
     */
    override fun b(handler: q_2) {
        payload = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Copies the whole input stream into the file, using a 64 KiB buffer borrowed from the array
     * pool. Any IOException, including failure to open the file, makes the result false. The
     * finally block returns the buffer to the pool on every path.
     */
    override fun c(data: Any, file: File, options: i_2): Boolean {
        val stream = data as InputStream
        val arrayPool = payload as g_2
        val buffer = arrayPool.c(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            // Closing inside the try means a failed close counts as failure. The second close in
            // finally then has no effect on an already closed FileOutputStream.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.g(buffer)
        }
        return success
    }

    /**
     * Empties and detaches only the calling thread's map. Other threads' maps are untouched.
     */
    override fun clear() {
        val threadLocal = payload as gn.a_2
        val map = threadLocal.get() as MutableMap<*, *>?
        if (map != null) {
            map.clear()
            threadLocal.remove()
        }
    }

    /**
     * Reads two bytes big-endian. Bytes 0x12 then 0x34 give 0x1234, which is 4660. End of stream
     * throws through e.
     */
    override fun d(): Int =
        (this.e().toInt() shl 8) or
            (this.e().toInt())

    /**
     * Returns the next byte as a value from 0 to 255, and throws k_2 at end of stream instead of
     * returning -1.
     */
    override fun e(): Short {
        val b = (payload as InputStream).read()
        return if (b == -1) throw k_2()
        else b.toShort()
    }

    /**
     * Kind 14 builds from its b0_2 payload. Every other kind expects a nested bridge as payload,
     * like the one kind 18's constructor creates.
     */
    override fun f(factory: y_2): d0.q_2<Any, Any> {
        return when (kind) {
            14 -> d0.c(payload as b0_2, 1) as d0.q_2<Any, Any>
            else -> e0.a_2(payload as CrashlyticsBridge) as d0.q_2<Any, Any>
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(payload as AdView, configuration)
    }

    /**
     * Ignores the status and always returns 0.
     */
    override fun onEmitStatus(value: Long, message: String): Long {
        return 0L
    }

    /**
     * Does nothing until b has stored a handler. The message is the literal "$A$:" followed by
     * bundleToJson's output, and its timestamp is the current time minus recorder.d. A
     * JSONException drops the event with a warning.
     */
    override fun onEvent(name: String, bundle: Bundle) {
        val handler = payload as q_2?
        if (handler != null) {
            try {
                val message = "\$A\$:" + bundleToJson(bundle, name)
                val recorder = handler.a
                val timestamp = System.currentTimeMillis() - recorder.d
                recorder.p.a.a(c5.p_2(recorder, timestamp, message, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Holds the controller's lock for the whole call, so a second uncaught exception waits until
     * the first one is handled. The report callable is chained onto the worker's task chain and
     * passed to c5.b0_2.a. A timeout or any other exception from that call is logged, not
     * rethrown.
     */
    fun handleUncaughtException(settingsProvider: k5.f_2, thread: Thread, th: Throwable) {
        val controller = payload as n_2
        synchronized(controller) {
            val format = "Handling uncaught exception \"" + th + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", format, null)
            }
            val timestampMillis = System.currentTimeMillis()
            val backgroundWorker = controller.e.a
            val callable = c5.l_2(controller, timestampMillis, th, thread, settingsProvider)
            // Replacing backgroundWorker.d with the new tail under lock c keeps every later
            // submission queued behind this one.
            val continueWithTask = synchronized(backgroundWorker.c) {
                val next = backgroundWorker.d.continueWithTask(
                    backgroundWorker.b,
                    androidx.core.view.inputmethod.a_2(callable, 22)
                )
                backgroundWorker.d = next
                next
            }
            try {
                c5.b0_2.a(continueWithTask)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    /**
     * Returns a copy of this thread's map, so callers cannot change the stored map, or null if
     * none was set.
     */
    override fun i(): Map<String, String>? {
        val map = (payload as gn.a_2).get() as Map<String, String>?
        if (map != null) {
            return HashMap(map)
        }
        return null
    }

    /**
     * Only settings_version 3 uses ConfigCodec. Any other version logs an error and falls back to
     * oc.a_2. A missing or non-integer settings_version throws JSONException from getInt.
     */
    fun parseSettings(jSONObject: JSONObject): k5.d {
        val version = jSONObject.getInt("settings_version")
        val transform: k5.g_2
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = oc.a_2()
        } else {
            transform = app.util2.ConfigCodec()
        }
        return transform.e(payload as lc.a_2, jSONObject)
    }

    override fun k(bundle: Bundle) {
        (payload as t4.b_2)
            .run { a("clx", "_ae", bundle) }
    }

    /**
     * Stores a copy for the calling thread, so later changes to the caller's map do not affect it.
     * Passing null stores null.
     */
    override fun l(map: Map<String, String>?) {
        val copy = if (map != null) HashMap(map) else null
        (payload as gn.a_2).set(copy)
    }

    fun register(definition: oc.a_2) {
        b.a_2.w((payload as lj.a_2).a(definition))
    }

    /**
     * onCanceled, onFailure and onSuccess each count the latch down. With the kind-19 latch of
     * count 1, a waiter wakes on whichever outcome arrives first.
     */
    override fun onCanceled() {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Checks the exception before cancellation. A failed task resumes with its exception. A
     * canceled task with no exception goes through continuation.a(null). Any other task resumes
     * with its result.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuation = payload as m_2<Any?>
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                continuation.a(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }

    override fun onFailure(ex: Exception) {
        (payload as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (payload as CountDownLatch).countDown()
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (payload as b8.k_2).c.onUserEarnedReward()
    }

    /**
     * A failed call leaves the download in its failed state, with g false and a set to -1, the
     * same state the response handler sets on error.
     */
    override fun sc(call: pFF_2, exception: IOException) {
        (payload as a1.a_2).run {
            g = false
            a = -1L
        }
    }

    /**
     * Returns -1 when no service is held or stopping it throws. It returns 0 after service.e()
     * runs and the held reference is cleared.
     */
    override fun shutdown(): Long {
        val manager = payload as bi.b_2
        try {
            val service = manager.c_3 as V2rayVPNService?
            if (service == null) {
                Log.d(bi.b_2::class.java.simpleName, "shutdown => can`t find initialed service.")
                return -1L
            }
            service.e()
            manager.c_3 = null
            return 0L
        } catch (e: Exception) {
            Log.d(bi.b_2::class.java.simpleName, "shutdown =>", e)
            return -1L
        }
    }

    /**
     * Loops until byteCount bytes are skipped. When skip makes no progress it reads a single byte,
     * and it stops at end of stream. For example, byteCount 10 with 4 bytes left skips 4, then
     * read returns -1, and the method returns 4.
     */
    override fun skip(byteCount: Long): Long {
        val outp = (payload as InputStream)
        if (byteCount <= 0) return 0
        else {
            var remainder: Long = byteCount
            do {
                if (remainder <= 0) break
                val skipped = outp.skip(remainder)
                when {
                    skipped > 0 -> remainder -= skipped
                    else -> {
                        if (outp.read() == -1) break
                        remainder -= 1
                    }
                }
            } while (true)
            remainder = (byteCount - remainder)
            return remainder
        }
    }

    /**
     * With no service held it does nothing and returns 0. If service.d() throws, it logs and
     * returns -1.
     */
    override fun startup(): Long {
        val service = (payload as bi.b_2).c_3 as V2rayVPNService?
        if (service != null) {
            try {
                service.d()
            } catch (e: Exception) {
                Log.d(bi.b_2::class.java.simpleName, "setupFailed => ", e)
                return -1L
            }
        }
        return 0L
    }

    /**
     * Both branches turn null settings into an already finished null task after a warning. Kind 10
     * returns a task that completes when both controller tasks finish. Other kinds call the same
     * two methods on manager.d_3 without waiting on them, complete q with null, and return a
     * finished task.
     */
    override fun then(result: Any?): Task<Any?> = when (kind) {
        10 -> {
            val settings = result as k5.d?
            val controller = (payload as c5.l_2).e
            val task: Task<Any?> = if (settings == null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Received null app settings, cannot send reports at crash time.",
                    null
                )
                Tasks.forResult(null)
            } else {
                Tasks.whenAll(n_2.a(controller), controller.m.v(null, controller.e.a)) as Task<Any?>
            }
            task
        }
        else -> {
            val settings = result as k5.d?
            val manager = payload as bi.b_2
            val task: Task<Any?>
            if (settings == null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Received null app settings at app startup. Cannot send cached reports",
                    null
                )
                task = Tasks.forResult(null)
            } else {
                val controller = manager.d_3 as n_2
                val sameController = manager.d_3 as n_2
                n_2.a(controller)
                sameController.m.v(null, sameController.e.a)
                sameController.q.trySetResult(null)
                task = Tasks.forResult(null)
            }
            task
        }
    }

    /**
     * A null response marks the download failed. Otherwise, a response whose We() is true has its
     * body streamed into file h starting at offset e, and a is set to e plus body.sc(). Any
     * throwable marks the download failed. The finally block closes stream, body and response, and
     * ignores errors while doing so.
     */
    override fun sc(call: pFF_2, response: BT?) {
        if (response != null) {
            val task = payload as a1.a_2
            var stream: InputStream? = null
            var body: dE? = null
            try {
                task.g = response.We()
                if (!task.g) {
                    task.g = false
                    task.a = -1L
                } else {
                    body = response.TRI()
                    if (task.g && body != null) {
                        task.a = body.sc() + task.e
                        stream = body.zY()
                    }
                    if (stream != null) {
                        val buffer = ByteArray(8192)
                        var offset = task.e
                        var buffered = 0
                        var total = 0L
                        while (true) {
                            // Each read fills only the space left in the buffer after the bytes
                            // still waiting to be written.
                            val read = stream.read(buffer, buffered, 8192 - buffered)
                            if (read == -1) {
                                break
                            }
                            buffered += read
                            total += read.toLong()
                            // Write out once the buffer is full or the expected length has been read
                            val flush = total % 8192L == 0L || total == task.a - task.e
                            task.i.SR()
                            task.i.Ql()
                            if (flush) {
                                // Writes to the shared file use lock task.b, and each flush writes
                                // at the running offset. A write error is rethrown and marks the
                                // download as failed.
                                synchronized(task.b) {
                                    val file = task.h
                                    val position = offset.toInt()
                                    task.i.SR()
                                    file.seek(position.toLong())
                                    file.write(buffer, 0, buffered)
                                    offset += buffered.toLong()
                                    buffered = 0
                                }
                            }
                        }
                        task.i.Ql()
                    }
                }
            } catch (t: Throwable) {
                task.g = false
                task.a = -1L
            } finally {
                try {
                    stream?.close()
                    body?.close()
                    response.close()
                    // The completion call a1.a_2.a happens only when no failure cleared g and the
                    // length of file c_3 equals the expected end a.
                    if (task.g && task.c_3.length() == task.a) {
                        a1.a_2.a(task)
                    }
                } catch (ignored: Throwable) {
                }
            }
            return
        }
        (payload as a1.a_2).g = false
        (payload as a1.a_2).a = -1L
    }
}
