/*
 * Collects stateless helpers in a companion object: byte-range checks, integer formatting,
 * comparators, scaling, logging, recursive deletion, serializer error helpers and media-type
 * parsing. The functions do not call one another except for a few pairs: each log call goes
 * through format, parseMediaTypeOrNull wraps parseMediaType, and deleteRecursively calls itself
 * for nested entries. The only shared mutable state is the companion's public vars, such as
 * logEnabled, which gates two of the three log functions. No call order is required.
 */
package app.common2

import android.app.Activity
import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.google.android.gms.ads.AdError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import jm.b0_2
import jm.p_2
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import rl.b1_2
import sg.bigo.ads.R
import shared.SharedInstance
import snackbar.SnackContent
import app.ui.compose.SnackState
import uistate.ErrorState
import uistate.ResourceException
import uistate.UiState
import app.navigation2.BaseViewModel
import vl.y_2

abstract class CommonUtils {
    val kind: Int = 10

    /**
     * kind is a non-open val fixed at 10, so the else branches never run, and hashCode matches for
     * any two instances of the same concrete class.
     */
    override fun hashCode(): Int = when (kind) {
        10 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind) {
        10 -> this::class.simpleName!!
        else -> super.toString()
    }
    companion object {

        var defaultLimit = 10
        var defaultTimeout = 10
        var defaultRetries = 10
        var defaultCount = 10

        var instance: SharedInstance? = null

        var logEnabled : Boolean = false

        /**
         * Throws at once unless the calling coroutine's Job is this producer. It then suspends
         * until invokeOnClose fires and resumes it. block sits in finally, so it runs both on
         * close and when the wait is cancelled.
         */
        suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
            check(kotlin.coroutines.coroutineContext[Job] === this) {
                "awaitClose() can only be invoked from the producer context"
            }
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * Compares byteCount bytes pairwise, stopping at the first mismatch; byteCount 0 returns
         * true. Indexes are not checked here, so the caller must keep both ranges in bounds.
         */
        fun regionMatches(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
            for (index in 0..<byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount sets the sign bit if either is negative. size - offset <
            // byteCount avoids the overflow that offset + byteCount could cause. For example, size
            // 10, offset 4, byteCount 7 gives 6 < 7, so it throws.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        fun cj.g_2.parseCharset(): Charset? {
            // A missing value returns null, and so does an unknown or malformed name, because
            // Charset.forName reports both as IllegalArgumentException subclasses.
            val charset = a("charset") ?: return null
            return try {
                Charset.forName(charset)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        fun cj.g_2.withTextCharset(charset: Charset): cj.g_2 {
            // Only a receiver whose e matches "text" in any case is changed; every other receiver
            // comes back unchanged.
            return if (this.e.lowercase() == "text") {
                c(lk.a_2.p(charset))
            } else {
                this
            }
        }

        /**
         * Zero is handled separately, because with all eight slots '0' indexOfFirst would return
         * -1. Otherwise each 4-bit nibble, from high to low, indexes digits. For example, 0x1A
         * gives nibbles 0,0,0,0,0,0,1,10, and the leading '0' characters are cut.
         */
        fun Int.toHexString() = if (this == 0) "0" else {
            val result = CharArray(8)
            val digits = km.b_2.a

            result[0] = digits[and(0xF0000000.toInt()).ushr(28)]
            result[1] = digits[and(0x0F000000)   . ushr(24)]
            result[2] = digits[and(0x00F00000)   . ushr(20)]
            result[3] = digits[and(0x000F0000)   . ushr(16)]
            result[4] = digits[and(0x0000F000)   . ushr(12)]
            result[5] = digits[and(0x00000F00)   . ushr(8)]
            result[6] = digits[and(0x000000F0)   . ushr(4)]
            result[7] = digits[and(0x0000000F)]

            // Leading zeros are dropped
            result.concatToString(result.indexOfFirst { it != '0' }, result.size)
        }

        /**
         * Moves each byte to the mirrored position, so 0x11223344 becomes 0x44332211. ushr keeps
         * the top byte from sign-extending.
         */
        fun Int.reverseBytes(): Int {
            val b0 = and(0xFF) shl 24
            val b1 = and(0xFF00).ushr(8) shl 16
            val b2 = and(0xFF0000) ushr 8
            val b3 = and(0xFF000000.toInt()).ushr(24)
            return b0 or b1 or b2 or b3
        }

        /**
         * On a tie the first argument is returned.
         */
        fun <T : Comparable<T>> maxComparable(a: T, b: T): T = if (a.compareTo(b) >= 0) a else b

        /**
         * With no extra values the result is a itself.
         */
        fun maxOf(a: Int, vararg other: Int): Int {
            var result = a
            var i = 0
            while (i < other.size) {
                val other = other[i]
                result = Math.max(result, other)
                i += 1
            }

            return result
        }

        fun calculateScale(
            sourceWidth: Int,
            sourceHeight: Int,
            targetWidth: Int,
            targetHeight: Int,
            contentScale: p.e_2
        ): Double {
            val scaleX = targetWidth.toDouble() / sourceWidth
            val scaleY = targetHeight.toDouble() / sourceHeight

            // FIT takes the smaller ratio so the whole source fits, and FILL takes the larger so
            // the target is covered. For example, source 200x100 and target 100x100 give 0.5 and
            // 1.0, so FIT returns 0.5 and FILL returns 1.0. A zero source size gives Infinity or
            // NaN instead of throwing.
            return when (contentScale) {
                p.e_2.FIT -> minOf(scaleX, scaleY)
                p.e_2.FILL -> maxOf(scaleX, scaleY)
            }
        }

        fun <T> combineSelectors(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
            require(selectors.isNotEmpty())
            // compareValuesBy tries the selectors in order and returns the first non-zero result.
            return Comparator { a, b -> compareValuesBy(a, b, *selectors) }
        }

        fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
            return when {
                // Identical references, including two nulls, are equal, and a null sorts before
                // any value.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        fun logError(msg: String?) {
            if (logEnabled) {
                Log.e("[myTarget]", format(msg))
            }
        }

        fun logDebug(msg: String?) {
            if (logEnabled) {
                Log.d("[myTarget]", format(msg))
            }
        }

        /**
         * Unlike logError and logDebug, this one ignores logEnabled.
         */
        fun logInfo(msg: String?) {
            Log.i("[myTarget]", format(msg))
        }

        fun format(msg: String?): String {
            // A null message is replaced by a placeholder, so Log never gets null text.
            return "${msg ?: "<empty log>"}"
        }

        fun createAdError(code: Int, message: String): AdError {
            return AdError(code, message, "com.google.ads.mediation.inmobi")
        }

        /**
         * Deletes the contents of path but not path itself, and a missing path returns quietly.
         * Entries with metadata.c set are emptied by recursion before e is called on them.
         * Failures do not stop the loop: the first IOException is kept and thrown once every entry
         * has been tried.
         */
        fun deleteRecursively(path: b0_2, fileSystem: p_2) {
            var exception: IOException? = null
            val files = try {
                fileSystem.h(path)
            } catch (_: FileNotFoundException) {
                return
            }

            for (file in files) {
                try {
                    val metadata = fileSystem.i(file)
                    if (metadata.c) {
                        deleteRecursively(file, fileSystem)
                    }
                    fileSystem.e(file)
                } catch (e: IOException) {
                    if (exception == null) {
                        exception = e
                    }
                }
            }

            if (exception != null) {
                throw exception
            }
        }

        /**
         * Returns Nothing, so b1_2.k must throw.
         */
        fun nl.f_2.throwSubclassNotFound(decoder: ql.a_2, className: String?): Nothing {
            decoder.a()
            b1_2.k(className, a)
        }

        fun nl.f_2.throwUnexpectedSubtype(encoder: ql.d, value: Any): Nothing {
            encoder.a()
            val valueClass = value::class
            b1_2.k(valueClass.simpleName ?: valueClass.toString(), a)
        }

        fun parseMediaType(string: String): y_2 {
            val typeSubtype = y_2.c.matcher(string)
            require(typeSubtype.lookingAt()) { "No subtype found for: \"$string\"" }

            // Locale.US keeps lowercasing the same on every device, which avoids locale rules such
            // as the Turkish dotless i.
            val type = typeSubtype.group(1).lowercase(Locale.US)
            val subtype = typeSubtype.group(2).lowercase(Locale.US)

            val parameterNamesAndValues = mutableListOf<String>()
            val parameter = y_2.d.matcher(string)
            var s = typeSubtype.end()
            // Each match is bound by region to start where the last one ended. Text that does not
            // fit the parameter pattern fails require, which throws IllegalArgumentException.
            while (s < string.length) {
                parameter.region(s, string.length)
                require(parameter.lookingAt()) { "Parameter is not formatted correctly: \"${string.substring(s)}\" for: \"$string\"" }

                val name = parameter.group(1)
                // A match with no name group is stepped over without adding a pair.
                if (name == null) {
                    s = parameter.end()
                    continue
                }

                val token = parameter.group(2)
                // Group 2 holds a token and group 3 is used when it is absent. A token like 'abc'
                // loses its quotes, but '' is kept as written because of the length check.
                val value = if (token == null) {
                    parameter.group(3)
                } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
                    // If the token is 'single-quoted', strip the quotes.
                    token.slice(1 until token.length - 1)
                } else {
                    token
                }

                parameterNamesAndValues += name
                parameterNamesAndValues += value

                s = parameter.end()
            }

            // The list holds name, value, name, value, and so on, in input order, with duplicate
            // names kept.
            return y_2(
                string,
                parameterNamesAndValues.toTypedArray()
            )
        }

        fun parseMediaTypeOrNull(string: String): y_2? {
            // Only IllegalArgumentException, as thrown by require, is turned into null.
            return try {
                parseMediaType(string)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        fun getCrashlytics(): FirebaseCrashlytics {
            return FirebaseCrashlytics.getInstance()
        }
    }

}
