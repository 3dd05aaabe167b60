/*
 * Glues several subsystems behind one class: ad SDK listener callbacks, a two-tier image
 * memory-cache lookup with key building, disk-layout file getters, logging, JSON encoding and a
 * segment-overlap resolver. Each instance holds one untyped target and an integer kind. The
 * constructor used decides the target's type, and kind picks the branch in the when-based
 * callbacks. Every member casts target to the type it needs, so calling a member that doesn't
 * match how the instance was built throws ClassCastException. On the image path, buildCacheKey
 * produces a Key, readMemoryCache looks that Key up, and createSuccessResult turns a BitmapValue
 * into a LoadSuccess.
 */
package image.cache

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.ParcelFileDescriptor
import android.util.Log

import adbridge.AppOpenAdBridge
import adbridge.InterstitialAdBridge
import adbridge.NativeAdBridge
import adbridge.RewardedAdBridge

import adcache.AdStore

import adload.AdLoadListener
import adload.AdQuery

import adsdk.LoadedAd
import adsdk.RewardedAdHandle

import chain.RequestChain

import channels.ChannelSource

import coil.memory.MemoryCache.Key

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem

import connections.ConnectionPoolImpl

import decoding.SizeMath

import disk.DiskLayout

import encoders.EncoderConfig
import encoders.EncoderContext

import errors.AdErrors

import fragments.ChildFragment
import fragments.Describable
import fragments.HostFragment

import geometry.Segment

import json.CharStreamReader
import json.QueryStringBuilder

import keys.KeyMaker

import listeners.MessageLogger

import loader.EventCallbacks
import loader.Loader

import loading.LoadRequest

import logging.LogLevel

import loghelpers.CallerContext
import loghelpers.Diagnostics
import loghelpers.StackUtil

import logs.LogFactory
import logs.LogSink

import network.LogTarget

import app.vpn2.ProgressSection

import records.DiskRecord

import reporting.LogWriter

import request.ImageLoadRequest
import request.LoadSuccess
import request.ParameterSet
import request.RequestOptions

import schema.SchemaDescriptor

import service.LogOwner

import size.ImageSize
import size.PixelDimension
import size.ScaleMode

import source.ImageSource

import storage.StorageLayout

import tasks.TaskScheduler

import text.TextResourceLabel

import util.RequestUtils

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.nio.channels.FileChannel
import java.util.PriorityQueue
import java.util.TreeSet
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs

class MultiAdapter(
    var target: Any?,
    val kind: Int,
) :
    StrongCache,
    Describable,
    BiddingTokenCallback,
    ChannelSource,
    PAGAppOpenAdInteractionListener,
    PAGInterstitialAdInteractionListener,
    PAGNativeAdInteractionListener,
    RewardItem,
    PAGRewardedAdInteractionListener,
    org.chromium.net.c,
    StorageLayout,
    MessageLogger,
    cj.h_2,
    AdLoadListener,
    OnUserEarnedRewardListener {

    companion object {
        /**
         * Chooses the starting target for the kind-only constructor. 22 gives a named LogSink, 23
         * a connection pool on the shared scheduler, 24 null, 28 a holder whose field a starts as
         * an empty HashMap, and 29 an empty TreeSet of Segment. Every other kind gets a
         * ConcurrentHashMap, so MultiAdapter(5) yields the map that getCachedValue reads.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                22 -> {
                    val name = LogOwner::class.java.name
                    val logger: LogSink = LogFactory.provider().factory().create(name)
                    // The caller check only runs when mismatch detection is switched on; otherwise
                    // the logger is returned unchanged.
                    if (LogFactory.detectNameMismatch) {
                        var context: CallerContext? = StackUtil.securityManager
                        var caller: Class<*>? = null
                        // The CallerContext is attempted at most once per process. The tried flag
                        // is set even after a SecurityException, so later calls reuse the cached
                        // null instead of retrying.
                        if (context == null && !StackUtil.securityManagerTried) {
                            try {
                                context = CallerContext()
                            } catch (e: SecurityException) {
                                // Without a security manager the caller cannot be determined.
                            }
                            StackUtil.securityManager = context
                            StackUtil.securityManagerTried = true
                        }
                        if (context != null) {
                            val classContext = context.classContext
                            val utilName = StackUtil::class.java.name
                            var index = 0
                            // Scans the class context for the helper's frame; if it is absent,
                            // index ends equal to the array size.
                            while (index < classContext.size && utilName != classContext[index].name) {
                                index++
                            }
                            // The caller sits two frames above the helper class.
                            if (index + 2 >= classContext.size) {
                                // Throws when the helper is missing or has fewer than two frames
                                // above it. For example, with size 5 and the helper at index 3, 3
                                // + 2 >= 5 fails.
                                throw IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                            }
                            caller = classContext[index + 2]
                        }
                        // A warning is only reported when the caller is neither LogOwner nor one
                        // of its supertypes.
                        if (caller != null && !caller.isAssignableFrom(LogOwner::class.java)) {
                            Diagnostics.report(
                                "Detected logger name mismatch. Given name: \"${logger.name}\"; computed name: \"${caller.name}\".",
                            )
                            Diagnostics.report("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
                        }
                    }
                    logger
                }
                23 -> ConnectionPoolImpl(TaskScheduler.shared)
                24 -> null
                28 -> {
                    val holder = com.bumptech.glide.g_2()
                    holder.a = HashMap()
                    holder
                }
                29 -> TreeSet<Segment>()
                else -> {
                    ConcurrentHashMap<Any, Any>(16)
                }
            }
        }

        /**
         * Throws IllegalStateException with no message. selectOptimalEdges uses it to enforce its
         * ordering invariants.
         */
        @JvmStatic
        fun assert(value: Boolean) {
            if (!value) {
                throw IllegalStateException()
            }
        }

        /**
         * Output is dropped, so debug and logIfEnabled have no visible effect beyond their level
         * check and cast.
         */
        @JvmStatic
        fun log(
            level: LogLevel,
            msg: String,
        ) {
            // Log output is discarded.
        }

        /**
         * Wraps the cached bitmap in a drawable using the request context's resources and tags the
         * result as coming from the memory cache.
         */
        @JvmStatic
        fun createSuccessResult(
            chain: RequestChain?,
            request: ImageLoadRequest,
            key: Key,
            value: BitmapValue,
        ): LoadSuccess {
            val drawable = BitmapDrawable(
                request.context.resources,
                value.bitmap,
            )
            val source = ImageSource.MEMORY_CACHE
            val extras = value.extras
            // The safe casts turn a missing or wrongly typed extra into a null disk key or a false
            // sampled flag rather than an exception.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            // A null chain counts as no cached placeholder.
            val placeholderCached = chain != null && chain.placeholderCached

            return LoadSuccess(
                drawable,
                request,
                source,
                key,
                diskCacheKey,
                isSampled,
                placeholderCached,
            )
        }
    }

    constructor(kind: Int) : this(initialTarget(kind), kind)

    /**
     * The record argument is ignored; the loader becomes the target under kind 1.
     */
    constructor(adapterResponseParcel: Loader, record: DiskRecord?) : this(adapterResponseParcel, 1)

    /**
     * Copies the parameter items into a new mutable map, so later changes to the ParameterSet
     * don't reach this target.
     */
    constructor(resourceResponse: ParameterSet) : this(resourceResponse.items.toMutableMap(), 6)

    /**
     * Wraps the stream as a UTF-8 character reader under kind 18.
     */
    constructor(stream: InputStream) : this(CharStreamReader(stream, Charsets.UTF_8), 18)

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    /**
     * Kind 7 is the app-open bridge, 8 interstitial and 9 native; any other kind is treated as
     * rewarded. A null callback skips the report.
     */
    override fun onAdClicked() {
        when (kind) {

            7 -> {
                (target as AppOpenAdBridge).callback?.reportAdClicked()
            }

            8 -> {
                (target as InterstitialAdBridge).callback?.reportAdClicked()
            }
            9 -> {
                (target as NativeAdBridge).callback?.reportAdClicked()
            }
            else -> {
                (target as RewardedAdBridge).callback?.reportAdClicked()
            }
        }
    }

    override fun onAdDismissed() {
        when (kind) {

            7 -> {
                (target as AppOpenAdBridge).callback?.onAdClosed()
            }

            8 -> {
                (target as InterstitialAdBridge).callback?.onAdClosed()
            }
            // A native ad has no close notification, so dismissal is ignored for kind 9.
            9 -> {}
            else -> {
                (target as RewardedAdBridge).callback?.onAdClosed()
            }
        }
    }

    override fun onAdLoaded() {
        // Stores the loaded ad in the store's ads map, keyed by the query's key.
        val pending = target as LoadRequest
        (pending.store as AdStore).ads.put((pending.query as AdQuery).key, pending.ad as LoadedAd)
    }

    override fun onAdShowed() {
        when (kind) {

            // App-open, interstitial and rewarded ads report opened first and then an impression,
            // both only when a callback is set. Native ads report only the impression.
            7 -> {
                val ad = target as AppOpenAdBridge
                val callback = ad.callback
                if (callback != null) {
                    callback.onAdOpened()
                    ad.callback.reportAdImpression()
                }
            }

            8 -> {
                val ad = target as InterstitialAdBridge
                val callback = ad.callback
                if (callback != null) {
                    callback.onAdOpened()
                    ad.callback.reportAdImpression()
                }
            }
            9 -> {
                (target as NativeAdBridge).callback?.reportAdImpression()
            }
            else -> {
                val ad = target as RewardedAdBridge
                val callback = ad.callback
                if (callback != null) {
                    callback.onAdOpened()
                    ad.callback.reportAdImpression()
                }
            }
        }
    }

    /**
     * getAmount and getType read the wrapped reward item; onUserEarnedReward builds such a wrapper
     * under kind 10.
     */
    override fun getAmount(): Int {
        return (target as PAGRewardItem).rewardAmount
    }

    override fun onBiddingTokenCollected(token: String) {
        (target as SignalCallbacks).onSuccess(token)
    }

    /**
     * Trim-memory signals are ignored for every level.
     */
    override fun onTrimMemory(level: Int) {
    }

    override fun getType(): String {
        return (target as PAGRewardItem).rewardName
    }

    /**
     * Forwards the entry to the target's j together with the bitmap's allocation size.
     */
    override fun onBitmapCached(
        key: Key,
        bitmap: Bitmap,
        map: Map<String, Any>,
    ) {
        (target as com.unity3d.scar.adapter.common.a_2).j(
            key,
            bitmap,
            map,
            ProgressSection.allocationSize(bitmap),
        )
    }

    /**
     * The reward item is not used; only the handle's listener is notified.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdHandle).listener.onUserEarnedReward()
    }

    override fun onUserEarnedRewardFail(
        code: Int,
        message: String?,
    ) {
        // A failed reward is only written to the debug log under the mediation adapter's tag; no
        // callback is told.
        val error = AdErrors.create(code, "Failed to reward user: $message")
        Log.d(PangleMediationAdapter.TAG, error.toString())
    }

    /**
     * Builds an encoder context from the target's encoder tables and null handling, then encodes
     * value, closes the context and flushes the writer.
     */
    fun toJson(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as EncoderConfig
            val context = EncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNulls,
            )
            context.add(value)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // Whatever was written before the failure is returned.
        }
        return writer.toString()
    }

    /**
     * Kind 15 sends the message to a log target with an "HTTP log: " prefix; other kinds expect a
     * LogSink target, as built for kind 22.
     */
    override fun logMessage(message: String) {
        when (kind) {
            15 -> {
                LogWriter.write(target as LogTarget, "HTTP log: $message")
            }

            else -> {
                (target as LogSink).log(message)
            }
        }
    }

    fun getCachedValue(
        descriptor: SchemaDescriptor,
        query: QueryStringBuilder?,
    ): Any? {
        // Two-level lookup: the outer map is keyed by descriptor and the inner one by query. An
        // unknown descriptor gives null.
        val map = (target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?
        return map?.get(query)
    }

    override fun readFromCache(key: Key): BitmapValue? {
        return null
    }

    /**
     * Returns a cached value only if reading is allowed, the bitmap's config is acceptable and its
     * size suits the request; any failed check is reported as a miss.
     */
    fun readMemoryCache(
        request: ImageLoadRequest,
        key: Key,
        size: ImageSize,
        scale: ScaleMode,
    ): BitmapValue? {
        if (!request.memoryPolicy.readEnabled) return null

        // A loader without a memory cache makes every lookup a miss.
        val memoryCache = (target as Loader).memoryCacheLazy.value as MemoryStore?
        val cached: BitmapValue? = if (memoryCache != null) {
            // The strong cache is tried first. The weak store is only consulted on a strong miss,
            // and only while holding its lock.
            memoryCache.strong.readFromCache(key) ?: memoryCache.weak.let { weakRef ->
                synchronized(weakRef) {
                    val vals = (weakRef.d as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                    var found: BitmapValue? = null
                    if (vals != null) {
                        // Returns the first entry whose bitmap is still reachable; cleared
                        // references are passed over.
                        for (index in 0 until vals.size) {
                            val ref = vals[index] as WeakEntry
                            val bitmap = ref.bitmap.get() as Bitmap?
                            val value = if (bitmap != null) BitmapValue(bitmap, ref.extras) else null
                            if (value != null) {
                                found = value
                                break
                            }
                        }
                        // Periodically drop entries whose bitmaps were collected.
                        if (weakRef.c_3++ >= 10) weakRef.g()
                    }
                    found
                }
            }
        } else {
            null
        }
        if (cached == null) return null

        val bitmap = cached.bitmap
        // A null config is treated as ARGB_8888 and accepted. A HARDWARE bitmap is only accepted
        // when the request allows hardware bitmaps.
        val acceptedByConfig =
            (bitmap.config ?: Bitmap.Config.ARGB_8888) != Bitmap.Config.HARDWARE || request.allowHardware
        if (!acceptedByConfig) return null

        val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false

        // An ORIGINAL size request accepts only a bitmap that was not downsampled.
        val acceptedBySize = if (size == ImageSize.ORIGINAL) {
            !isSampled
        } else {
            // Keys that carry transformations also record the size they were built for, as
            // buildCacheKey does. That size string must then equal the requested one.
            val key2 = key.extras["coil#transformation_size"]
            if (key2 != null) {
                key2 == size.toString()
            } else {
                val w = bitmap.width
                val h = bitmap.height
                // A dimension that is not a pixel value becomes Int.MAX_VALUE, meaning unbounded.
                val dstW = size.width.let { if (it is PixelDimension) it.px else Int.MAX_VALUE }
                val dstH = size.height.let { if (it is PixelDimension) it.px else Int.MAX_VALUE }

                val multiplier = SizeMath.multiplier(w, h, dstW, dstH, scale)
                val inexact = RequestUtils.allowsInexactSize(request)

                // In inexact mode the multiplier is capped at 1.0, and one side landing within a
                // pixel is enough. For example, bitmap 200x100, target 100x100 and multiplier 0.5
                // give abs(100 − 200 × 0.5) = 0, so it matches.
                val exactMatch = if (inexact) {
                    val capped = if (multiplier > 1.0) 1.0 else multiplier
                    abs(dstW - w * capped) <= 1.0 || abs(dstH - capped * h) <= 1.0
                } else {
                    (dstW == Int.MIN_VALUE || dstW == Int.MAX_VALUE || abs(dstW - w) <= 1) &&
                        (dstH == Int.MIN_VALUE || dstH == Int.MAX_VALUE || abs(dstH - h) <= 1)
                }
                // Without an exact match, the bitmap is kept when the multiplier is 1.0 or inexact
                // sizing is allowed, unless it needs upscaling and is sampled. For example, an
                // inexact request with multiplier 2.0 on a sampled bitmap is rejected.
                exactMatch || ((multiplier == 1.0 || inexact) && (!(multiplier > 1.0) || !isSampled))
            }
        }

        return if (acceptedBySize) cached else null
    }

    override fun onUserEarnedReward(item: PAGRewardItem) {
        // Wraps the SDK reward item in a kind-10 adapter so it can be passed on as a RewardItem.
        val r = MultiAdapter(item, 10)
        (target as RewardedAdBridge).callback?.onUserEarnedReward(r)
    }

    private fun noop() {
    }

    /**
     * The disk getters all require a DiskLayout target. The snapshot is null when no record
     * exists, while getDataFile reads the record directly.
     */
    override fun getCacheDir(): File {
        return (target as DiskLayout).cacheDir
    }

    override fun getDiskSnapshot(): TextResourceLabel? {
        return (target as DiskLayout).record?.snapshot as TextResourceLabel?
    }

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val fd = target as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. It is closed before
        // throwing so it isn't leaked; on success, the auto-closing stream owns it.
        if (fd.statSize == -1L) {
            fd.close()

            throw IllegalArgumentException("Not a file: $fd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
    }

    override fun getJournalFile(): File {
        return (target as DiskLayout).journalFile
    }

    override fun getTempFile(): File {
        return (target as DiskLayout).tempFile
    }

    override fun getDirectory(): File {
        return (target as DiskLayout).directory
    }

    override fun getDataFile(): File {
        return (target as DiskLayout).record.dataFile as File
    }

    override fun getMetadataFile(): File {
        return (target as DiskLayout).metadataFile
    }

    override fun f(contentType: cj.g_2): Boolean {
        return contentType.b(target as cj.g_2)
    }

    fun filterByFlag(
        flag: Boolean,
    ): Vector<Segment> {
        val result = Vector<Segment>()
        // Iterates the TreeSet, so the result keeps the set's sort order.
        for (mapWithZeroObject in (target as TreeSet<Segment>)) {
            if (mapWithZeroObject.flag == flag) {
                result.add(mapWithZeroObject)
            }
        }
        return result
    }

    override fun toString(): String {
        return when (kind) {
            // Fragment kinds 3 and 2 append the fragment they wrap; other kinds use the default
            // representation.
            3 -> {
                super.toString() + "{fragment=${target as ChildFragment?}}"
            }
            2 -> {
                super.toString() + "{fragment=${target as HostFragment?}}"
            }

            else -> {
                super.toString()
            }
        }
    }

    fun selectOptimalEdges(): Vector<Segment> {
        // The queue takes its ordering from the sorted set, so each poll yields the smallest
        // remaining segment. The loop compares it with the next one and splits or discards
        // overlaps until no two kept segments overlap.
        val processingQueue = PriorityQueue(
            target as TreeSet<Segment>,
        )
        val addedSet = TreeSet<Segment>()
        var continuation: Segment? = processingQueue.poll()
        while (continuation != null) {
            val firstCPointId = continuation.flag
            val firstCPointOrder = continuation.order

            val secondEdge: Segment? = processingQueue.poll()
            if (secondEdge != null) {
                val secondCPointId = secondEdge.flag
                val secondCPointOrder = secondEdge.order

                // The first segment ends at or after the second starts, so the two overlap or
                // touch; disjoint segments go to the else branch and are kept.
                if (continuation.end().compareTo(secondEdge.start()) != -1) {
                    if (continuation.start() != secondEdge.start() || firstCPointOrder < secondCPointOrder) {
                        // Here the second segment must start strictly inside the first and end no
                        // later than it.
                        assert(firstCPointOrder < secondCPointOrder)
                        assert(secondEdge.start().compareTo(continuation.start()) == 1)

                        assert(continuation.end().compareTo(secondEdge.end()) != -1)
                        if (firstCPointId == secondCPointId) {
                            // With equal flags, the contained second segment is dropped: it was
                            // already polled and is not re-queued, and the first stays current.
                            continue
                        }
                        val parts = continuation.split()
                        val secondPart = parts[1]
                        // If the tail after splitting coincides with the second segment, only the
                        // second is re-queued, which avoids a duplicate. Otherwise both go back,
                        // and the head becomes current.
                        if (secondPart.order == secondCPointOrder) {
                            assert(secondPart.start() == secondEdge.start())
                            assert(
                                parts[1].end() ==
                                    continuation.end(),
                            )
                            processingQueue.add(secondEdge)
                        } else {
                            processingQueue.add(secondPart)
                            processingQueue.add(secondEdge)
                        }
                        continuation = parts[0]
                        continue
                    }
                    // Segments start together and the first does not have the lower order. With
                    // different flags, the second is split and its parts are re-queued unless
                    // already present. A head ending where the first ends is dropped.
                    if (firstCPointId != secondCPointId) {
                        val parts = secondEdge.split()
                        if (!processingQueue.contains(parts[1])) {
                            processingQueue.add(parts[1])
                        }
                        if (parts[0].end() == continuation.end()) {
                            assert(parts[0].order == firstCPointOrder)
                            continue
                        }
                        if (!processingQueue.contains(parts[0])) {
                            processingQueue.add(parts[0])
                        }
                        continue
                    }
                } else {
                    addedSet.add(continuation)
                }
            } else {
                // The last segment has no rival left and is kept.
                addedSet.add(continuation)
            }
            // Reached when the first was kept, or when equal flags and an equal start let the
            // second replace the first without keeping it.
            continuation = secondEdge
        }
        val result = Vector<Segment>()
        // Only segments whose flag is true are returned, in the sorted order of the kept set.
        for (segment in addedSet) {
            if (segment.flag) {
                result.add(segment)
            }
        }
        return result
    }

    fun logIfEnabled(
        lvl: LogLevel,
        msg: String,
    ) {
        // Logs when the threshold held in target compares at or below lvl; a DEBUG threshold with
        // a DEBUG message gives 0, so it passes.
        if ((target as LogLevel).compareTo(lvl) <= 0) {
            log(lvl, msg)
        }
    }

    fun buildCacheKey(
        request: ImageLoadRequest,
        data: Any,
        options: RequestOptions,
        listener: EventCallbacks?,
    ): Key? {
        val transformations = request.transformations
        val loop = (target as Loader).components.keyers
        var key: String? = null
        // The first keyer that is registered for a supertype of data's class and returns a
        // non-null key wins. A matching keyer that returns null lets the search go on.
        for (index in 0 until loop.size) {
            val k = loop[index]
            val keyer = k.first as KeyMaker<Any>
            val clazz = k.second as Class<*>
            if (clazz.isAssignableFrom(data.javaClass)) {
                key = keyer.key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        if (key == null) {
            // Data that no keyer handles cannot be cached, so null is returned.
            return null
        }
        val parameters = request.parameters.items
        // Only parameters that define a memory cache key take part, so other parameters never
        // split cache entries.
        val value2: Map<String, String> = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val result = LinkedHashMap<String, String>()
            val iterator = parameters.entries.iterator()
            // Only parameters that carry a memory cache key take part in the key.
            while (iterator.hasNext()) {
                val (name, entry) = iterator.next()
                entry.memoryCacheKey?.let { result[name] = it }
            }
            result
        }
        // With no transformations and no keyed parameters, the key carries empty extras.
        if (transformations.isEmpty() && value2.isEmpty()) {
            return Key(key, emptyMap())
        }
        val extras = value2.toMutableMap()
        if (transformations.isNotEmpty()) {
            // Each transformation's cache key goes in by position; two transformations add
            // transformation_0, transformation_1 and the size string that readMemoryCache
            // compares.
            for (index in 0 until transformations.size) {
                extras["coil#transformation_$index"] = transformations[index].cacheKey
            }
            extras["coil#transformation_size"] = options.size.toString()
        }
        return Key(key, extras)
    }
}
