/*
 * Gathers unrelated helpers behind one class. a() builds either an i_2 around a SHA-256
 * MessageDigest or a g0_2, depending on kind. c() writes a k0.c's buffer to a file, d() points a
 * MediaMetadataRetriever at a slice of an asset, and k() trims runs of repeated stack frames. The
 * companion adds a binary search over a newline-separated list of entries and two HTTP helpers.
 * Apart from kind, no state is kept, so the methods can be called in any order.
 */
package app.imaging

import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.util.Log
import b0.i_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import d0.a0_2
import d0.g_2
import d0.q_2
import d0.r_2
import d0.y_2
import g0.e0_2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import vl.k0_2
import x.l_2
import z.g0_2
import z.h0

/**
 * Only a() reads kind; every other method behaves the same whatever its value.
 */
class ImageCodecAdapter(val kind: Int) : u0.c, r_2, e0_2, h3.a_2, l_2, l5.a_2, m0.e_2, w4.e_2 {

    override fun a(): Any =
        when (kind) {
            // Kind 2 gets a new SHA-256 digest each call, and any other kind, including 0 or
            // negatives, gets a new g0_2.
            2 -> try {
                i_2(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                // Java platforms must provide SHA-256, so this only turns the checked exception
                // into an unchecked one instead of making callers handle it.
                throw RuntimeException(e)
            }
            else -> g0_2()
        }

    override fun b(container: i5.c): Any =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    override fun c(resource: Any, file: File, opts: x.i_2): Boolean {
        // Both casts throw ClassCastException if the resource or its content has another type.
        val ref = resource as h0
        val drawable = ref.get() as k0.c
        return try {
            val data = drawable.b.a.a.d
            // asReadOnlyBuffer gives an independent position over the same bytes, so writing the
            // file does not move the shared buffer's position.
            t0.a_2.b(data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // 5 is Log.WARN, so the warning appears only when that tag is enabled at warn level;
            // false is returned either way.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun d(retriever: MediaMetadataRetriever, source: Any) {
        val afd = source as AssetFileDescriptor
        // Passing offset and length makes the retriever read only this asset's slice of a possibly
        // shared file.
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun f(registry: y_2): q_2 =
        a0_2(
            registry.a(g_2::class.java, InputStream::class.java),
            1
        )

    /**
     * Elapsed realtime is monotonic and counts time asleep, so wall-clock changes do not skew
     * intervals measured with it.
     */
    override fun g(): Long = SystemClock.elapsedRealtime()

    /**
     * SOURCE is returned regardless of options.
     */
    override fun h(options: x.i_2): x.c = x.c.SOURCE

    /**
     * Collapses runs of repeated frames; a repeated block is copied again only while it has
     * repeated fewer than 10 times in a row.
     */
    override fun k(stackTrack: Array<java.lang.StackTraceElement>): Array<java.lang.StackTraceElement> {
        // Maps each frame to the index where it was last seen, which gives the length of a
        // candidate repeating block.
        val map = HashMap<java.lang.StackTraceElement, Int>()
        val trimmed = stackTrack.copyOf()
        var trimmedIndex = 0
        var n = 1
        var i = 0
        var skip = false
        while (i < stackTrack.size) {
            val element = stackTrack[i]
            val idx = map[element]
            var next = i
            if (idx != null) {
                val interval = i - idx
                var windowLen = i + interval
                // The block may end exactly at the array's end, because the check uses <=.
                if (windowLen <= stackTrack.size) {
                    var j = 0
                    var found = false
                    while (j < interval) {
                        if (stackTrack[idx + j] != stackTrack[i + j]) break
                        j++
                        if (j == interval) {
                            found = true
                            break
                        }
                    }
                    if (found) {
                        var count = i - idx
                        // n counts consecutive copies of the block. Example: A B repeated 12 times
                        // followed by C gives 10 copies of A B, then C. The 11th and 12th copies
                        // are dropped.
                        if (n < 10) {
                            System.arraycopy(stackTrack, i, trimmed, trimmedIndex, count)
                            trimmedIndex += count
                            n++
                        }
                        skip = true
                        // Jumps past the whole block so its frames are not copied a second time
                        // one by one.
                        next = i + count - 1
                    }
                }
            }
            if (!skip) {
                trimmed[trimmedIndex] = stackTrack[i]
                trimmedIndex++
                n = 1
            }
            map[element] = i
            i = next + 1
            skip = false
        }
        val result = trimmed.copyOfRange(0, trimmedIndex)
        // When nothing was dropped the caller gets the original array, not a copy.
        return if (trimmedIndex < stackTrack.size) result else stackTrack
    }

    companion object {

        /**
         * Binary search over newline-separated entries in [domain] for the entry equal to the
         * labels of [rule] starting at [index], joined with dots.
         */
        fun matchPublicSuffix(domain: ByteArray, rule: Array<ByteArray>, index: Int): String? {
            var low = 0
            var high = domain.size
            while (low < high) {
                val mid = (low + high) / 2
                var start = mid
                // 10 is the newline byte; the scan walks back to the start of the entry containing
                // mid.
                while (start > -1 && domain[start].toInt() != 10) {
                    start--
                }
                var ruleStart = start + 1
                var ruleEnd = ruleStart + 1
                // There is no bound check, so every entry, including the last, must end with a
                // newline.
                while (domain[ruleEnd].toInt() != 10) {
                    ruleEnd++
                }
                val ruleLen = ruleEnd - ruleStart
                var dIdx = index
                var rIdx = 0
                var rStart = 0
                var cmp: Int
                var expectDot = false
                while (true) {
                    val b: Int
                    if (expectDot) {
                        // 46 is '.', inserted between consecutive labels of rule.
                        b = 46
                        expectDot = false
                    } else {
                        b = rule[dIdx][rIdx].toInt() and 0xff
                    }
                    // Bytes are compared unsigned, so the search order matches a bytewise sort of
                    // the entries.
                    cmp = b - (domain[ruleStart + rStart].toInt() and 0xff)
                    if (cmp != 0) {
                        break
                    }
                    rStart++
                    rIdx++
                    if (rStart == ruleLen) {
                        break
                    }
                    if (rule[dIdx].size != rIdx) {
                        continue
                    }
                    if (dIdx == rule.size - 1) {
                        break
                    }
                    dIdx++
                    rIdx = -1
                    expectDot = true
                }
                // A positive cmp means the key sorts after this entry, so the search moves past
                // its newline. A negative cmp falls through and searches before the entry.
                if (cmp >= 0) {
                    if (cmp > 0) {
                        low = ruleEnd + 1
                        continue
                    }
                    // With the compared bytes equal, lengths decide. Example: entry "com" and rule
                    // ["com"] at index 0 leave 0 entry bytes and 0 rule bytes, so "com" is
                    // returned.
                    var remaining = ruleLen - rStart
                    var domainCount = rule[dIdx].size - rIdx
                    var k = dIdx + 1
                    val end = rule.size
                    while (k < end) {
                        domainCount += rule[k].size
                        k++
                    }
                    if (domainCount >= remaining) {
                        if (domainCount <= remaining) {
                            return String(domain, ruleStart, ruleLen, StandardCharsets.UTF_8)
                        }
                        low = ruleEnd + 1
                        continue
                    }
                }
                // Narrows the search to the bytes before this entry's start.
                high = start
            }
            return null
        }

        fun withoutBody(response: k0_2?): k0_2? =
            if (response?.h != null) {
                val builder = response.o()
                builder.g = null
                builder.a()
            } else response

        /**
         * Returns false for the eight connection-level header names, compared case-insensitively,
         * and true for all other names.
         */
        fun isEndToEndHeader(name: String): Boolean =
            !"Connection".equals(name, ignoreCase = true) &&
                    !"Keep-Alive".equals(name, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                    !"TE".equals(name, ignoreCase = true) &&
                    !"Trailers".equals(name, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                    !"Upgrade".equals(name, ignoreCase = true)
    }
}
