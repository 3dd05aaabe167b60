/*
 * Bundles several suspend routines behind one invoke call, chosen by an integer variant fixed at
 * construction; each branch casts the receiver and the untyped slots back to the types it needs.
 * Variant 0 runs a load request through an interceptor chain, 1 serializes a flow into a write
 * channel, 2 copies one read channel into two, 4 forwards a source channel to a writer while
 * keeping its bytes, and any other variant logs a request body. A variant paired with the wrong
 * slot contents fails with a ClassCastException only when invoked.
 */
package app.zenviro

import android.graphics.Bitmap
import android.util.Log
import app.ads.AdvertisementRepository
import app.ads2.AdController
import chain.LoadChain
import codec.json.JsonConverter
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.readPacket
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writePacket
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.serialization.KSerializer
import logging.CallLogger
import request.LoadRequest
import size.TargetSize
import stream.SavedBody
import stream.SourceChannel

class LogCoroutine private constructor(
    private val variant: Int,
    private val request: Any?,
    private val source: Any?,
    private val ctx: Any?,
    private val handle: Any?,
    private val extra: Any?
) {

    /**
     * Variant 2 keeps the input in the ctx slot and the two targets in handle and extra.
     */
    constructor(input: ByteReadChannel, first: ByteChannel, second: ByteChannel) :
        this(2, null, null, input, first, second)

    /**
     * The caller supplies the variant. The slots must match that branch's casts: for 1, converter,
     * flow, serializer and charset. Kind 3, the interstitial show, is InterstitialShowCoroutine.
     */
    constructor(source: Any?, ctx: Any?, handle: Any?, extra: Any?, variant: Int) :
        this(variant, null, source, ctx, handle, extra)

    /**
     * Variant 0; the bitmap is only tested for null.
     */
    constructor(
        request: LoadRequest,
        loader: ProxyManager,
        size: TargetSize,
        listener: LoadListener,
        bitmap: Bitmap?
    ) : this(0, request, loader, size, listener, bitmap)

    constructor(origin: SourceChannel, saved: SavedBody) :
        this(4, null, null, null, origin, saved)

    suspend operator fun invoke(receiver: Any?): Any? {
        return when (variant) {
            0 -> {
                val loadRequest = request as LoadRequest
                // Starts the chain at index 0 with the request as both original and current,
                // passing true last exactly when a bitmap was given.
                LoadChain(
                    loadRequest,
                    (source as ProxyManager).interceptors,
                    0,
                    loadRequest,
                    ctx as TargetSize,
                    handle as LoadListener,
                    extra as Bitmap? != null
                ).proceed(loadRequest)
            }

            1 -> {
                val channel = receiver as ByteWriteChannel
                val o2 = source as JsonConverter
                val flow = ctx as Flow<*>
                @Suppress("UNCHECKED_CAST")
                val serializer = handle as KSerializer<Any?>
                // The converter writes into the receiver channel; the branch result is Unit
                // regardless.
                o2.serialize(flow, serializer, extra as Charset, channel)
                Unit
            }

            2 -> {
                val scope = receiver as CoroutineScope
                val input = ctx as ByteReadChannel
                val first = handle as ByteChannel
                val second = extra as ByteChannel
                // Both async writes read this one pooled buffer, which goes back to the pool in
                // finally.
                val buffer = ByteArrayPool.borrow()
                try {
                    while (!input.isClosedForRead) {
                        val size = input.readAvailable(buffer, 0, buffer.size)
                        // A non-positive count is skipped so the loop rechecks isClosedForRead;
                        // both writes finish before the next read reuses the buffer.
                        if (size <= 0) continue
                        // copy the chunk into both channels at the same time
                        listOf(
                            scope.async { first.writeFully(buffer, 0, size) },
                            scope.async { second.writeFully(buffer, 0, size) }
                        ).awaitAll()
                    }
                    // A close cause left on the input is rethrown so the catch cancels both
                    // targets instead of only closing them.
                    input.closedCause?.let { throw it }
                } catch (cause: Throwable) {
                    // The failure is passed to all three channels and not rethrown, so invoke
                    // still returns Unit.
                    input.cancel(cause)
                    first.cancel(cause)
                    second.cancel(cause)
                } finally {
                    ByteArrayPool.recycle(buffer)
                    first.close()
                    second.close()
                }
                Unit
            }

            4 -> {
                val writer = receiver as WriterScope
                val origin = handle as SourceChannel
                val saved = (extra as SavedBody).deferred
                val buffer = Buffer()
                try {
                    while (!origin.channel.isClosedForRead) {
                        // Suspends until at least one byte is readable rather than reading an
                        // empty packet while the channel is open.
                        if (origin.channel.availableForRead == 0) {
                            origin.channel.awaitContent(1)
                        }
                        val packet = origin.channel.readPacket(origin.channel.availableForRead)
                        try {
                            if (!writer.channel.isClosedForWrite) {
                                // peek forwards the bytes without consuming them, so transferFrom
                                // below still moves the whole packet into the buffer.
                                writer.channel.writePacket(packet.peek())
                                writer.channel.flush()
                            }
                        } catch (e: Exception) {
                            // forwarding is best effort; the packet is still kept below
                        }
                        buffer.transferFrom(packet)
                    }
                    origin.channel.closedCause?.let { throw it }
                    // The deferred receives every byte read, including bytes the writer never got.
                    saved.complete(buffer.readByteArray())
                } catch (cause: Throwable) {
                    saved.completeExceptionally(cause)
                    // Unlike variant 2, the failure reaches the caller as well as the deferred.
                    throw cause
                }
                Unit
            }

            else -> {
                // Reached by any variant other than 0, 1, 2 and 4.
                val logger = extra as CallLogger
                val builder = handle as StringBuilder
                try {
                    val channel = source as ByteChannel
                    val charset = ctx as Charset
                    // An unreadable body becomes null and is logged as the omitted marker instead
                    // of aborting the log.
                    val body = try {
                        channel.readRemaining().readText(charset)
                    } catch (e: Throwable) {
                        null
                    }
                    builder.appendLine("BODY START")
                    builder.appendLine(body ?: "[request body omitted]")
                    builder.append("BODY END")
                } finally {
                    // Runs even when a cast or read fails, so whatever the builder holds is logged
                    // and the request log is closed.
                    logger.logRequest(builder.toString())
                    logger.closeRequestLog()
                }
                Unit
            }
        }
    }
}
