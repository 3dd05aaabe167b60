/*
 * Groups unrelated helpers that share no state and may be called in any order: serializer
 * nullability, passing an ad watermark into a request, decoding a Ktor response body, building
 * enum entry lists, appending values to a StringBuilder, closing resources after an earlier error,
 * an index bound check, level-gated logging under one tag, wrapping a supplier, and reading a Long
 * as unsigned. Each method works only on its arguments, apart from the logging pair, which also
 * reads the system log level.
 */
package app.util

import android.util.Log

import androidx.annotation.ColorRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController

import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.charset
import io.ktor.http.contentType
import io.ktor.utils.io.charsets.decode

import j4.q_2
import j4.r_2
import j4.s_2

import kotlinx.coroutines.launch
import kotlinx.io.Source
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable



import sg.bigo.ads.R

import app.theme.AppDimens


import java.io.Closeable
import java.io.Serializable
import java.nio.charset.Charset
import java.util.HashMap

import kotlin.enums.EnumEntriesList

/** CommonUtils' companion, moved here: R8 merged library internals into it (see README). */
object CommonUtilsCompanion {
    // showRateScreen: the rate screen, moved to RateScreen.kt.

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> ensureNullable(serializer: KSerializer<T>): KSerializer<T?> {
        return when {
            // An already nullable serializer is cast rather than wrapped again, so a
            // nullable-of-nullable serializer never arises.
            serializer.descriptor.isNullable -> serializer as KSerializer<T?>
            else -> serializer.nullable
        }
    }

    fun applyWatermark(
        request: PAGRequest,
        currentWatermark: String?,
        configuration: MediationAdConfiguration
    ) {
        // Both watermarks must be non-empty; if either is null or empty the request is left
        // untouched.
        if (currentWatermark.isNullOrEmpty()) return
        val admobWatermark = configuration.watermark
        if (admobWatermark.isNullOrEmpty()) return
        // Keeps any extra info already on the request and adds one key; a new map is made only
        // when there is none, and it is then written back.
        val extraInfo = request.extraInfo ?: HashMap<String, Any>()
        extraInfo["admob_watermark"] = admobWatermark
        request.extraInfo = extraInfo
    }

    fun getConfig(channel: HttpResponse): HttpRequest {
        return channel.call.request
    }

    suspend fun readText(
        response: HttpResponse,
        fallbackCharset: Charset
    ): String {
        // A charset declared in the response's Content-Type wins; the fallback is used only when
        // none is declared.
        val declaredCharset = response.contentType()?.charset()
        val charset = (declaredCharset ?: fallbackCharset)
        val newDecoder = charset.newDecoder()

        val byteSource = response.body<Source>()

        // Int.MAX_VALUE as the limit decodes the whole body into one string.
        return newDecoder.decode(byteSource, Int.MAX_VALUE)
    }

    fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> {
        return EnumEntriesList(entries)
    }

    fun appendValue(dst: StringBuilder, n: Any?, transform: ((Any?) -> CharSequence?)?) {
        if (transform != null) {
            // A given transform decides the text for every value, null included.
            dst.append(transform(n))
            return
        }
        if (n == null || n is CharSequence) {
            // StringBuilder appends a null CharSequence as the text "null".
            dst.append(n as CharSequence?)
            return
        }
        if (n is Char) {
            // Chars are appended as characters, not as their numeric code.
            dst.append(n)
            return
        }
        dst.append(n.toString())
    }

    /** 关闭资源；已有异常时，关闭时的异常作为被抑制异常附加 */
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        // With no earlier error, a failing close throws to the caller. With an earlier error, the
        // close failure is attached to it and swallowed, so the first error stays the one
        // reported.
        if (cause == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }

    /** 关闭资源；已有异常时，关闭时的异常作为被抑制异常附加 */
    fun closeAutoCloseable(closeable: AutoCloseable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }

    fun checkToIndex(toIndex: Int, size: Int) {
        // toIndex is an exclusive end, so toIndex equal to size passes and only a value above it
        // throws.
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    fun logVerbose(msg: String) {
        // Log.isLoggable checks the tag's configured level first, so the message is dropped unless
        // that level is enabled.
        if (Log.isLoggable("GSReferrerClient", Log.VERBOSE)) {
            Log.v("GSReferrerClient", msg)
        }
    }

    fun logWarning(msg: String) {
        if (Log.isLoggable("GSReferrerClient", Log.WARN)) {
            Log.w("GSReferrerClient", msg)
        }
    }

    /** 包装为缓存结果的提供者；已包装的直接返回 */
    fun memoizeSupplier(supplier: q_2): q_2 {
        // The checks run in order. An s_2 or an r_2 is returned as is, a Serializable supplier
        // goes into r_2, and anything else is set as the b field of a new s_2.
        if (supplier !is s_2) {
            if (supplier is r_2) {
                return supplier
            }
            if (supplier is Serializable) {
                return r_2(supplier)
            }
            val wrapper = s_2()
            wrapper.b = supplier
            return wrapper
        }
        return supplier
    }

    /** 将 Long 按无符号数转为 Double */
    fun longToUnitDouble(value: Long): Double {
        // The value is split into its top 53 bits and its low 11 bits (2048 = 2^11), so the sign
        // bit counts as magnitude. For -1, (2^53 - 1) * 2048 + 2047 gives about 1.8447e19 rather
        // than -1.0.
        return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
    }
}
