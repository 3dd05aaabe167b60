/*
 * Provides static helpers and a settings parser. parseOneDt reads a JSON string and returns the
 * value and refresh time of a "data" object whose propertyName is onedtid. Base64Decode, decode
 * (hex), encodeUtf8 and toByteString each turn their input into bytes wrapped in an m_2. The
 * instance method e maps a settings JSON object to a k5.d, filling in defaults for absent keys,
 * while b and shutdown do nothing and c returns true. The companion helpers keep no state between
 * calls, and nothing in this class assigns the instance field.
 */
package app.util2

import android.text.TextUtils
import app.errors.ErrorCode
import app.errors.ErrorReporter
import app.logging.AppLogger
import app.onedt.OneDtResult
import jm.m_2
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest

class ConfigCodec : k5.g_2, n.e_2, x.g_2 {

    companion object {

        @JvmField
        var instance: ConfigCodec? = null

        @JvmStatic
        fun parseOneDt(data: String?): OneDtResult {
            // Every failure path returns the same ("", -1) fallback: empty or null input,
            // malformed JSON, a missing "data" object, or a propertyName other than onedtid. For
            // example, {"data":{"propertyName":"OneDtId","propertyValue":"x","refreshTime":5}}
            // yields ("x", 5).
            val TAG = "OneDTParser"
            if (TextUtils.isEmpty(data)) {
                AppLogger.log("%s : empty one dt", TAG)
                return OneDtResult("", -1)
            }
            try {
                // TextUtils.isEmpty is true for null, so data is non-null here. Malformed JSON
                // throws and falls into the catch below.
                val json = JSONObject(data!!)
                // optJSONObject gives null when "data" is absent or is not an object, which leads
                // to the fallback result.
                val linksJsonArray = json.optJSONObject("data")
                if (linksJsonArray != null) {
                    val linkJson = linksJsonArray
                    val name = linkJson.optString("propertyName", "")
                    if ("onedtid".equals(name, ignoreCase = true)) {
                        val value = linkJson.optString("propertyValue", "")
                        // A missing or non-numeric refreshTime becomes -1, matching the fallback's
                        // time.
                        val updateTime = linkJson.optLong("refreshTime", -1)
                        return OneDtResult(value, updateTime)
                    }
                }
            } catch (e: Exception) {
                ErrorReporter.record(ErrorCode.ONE_DT_PARSE_ERROR, e)
                AppLogger.log("%s : failed parse one dt", TAG)
            }
            return OneDtResult("", -1)
        }

        @JvmStatic
        fun Base64Decode(base64: String): m_2? {
            // Ignore trailing padding and whitespace.
            var limit = base64.length
            while (limit > 0) {
                val c = base64[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Upper bound of limit*6/8 bytes. For "TWE=", limit is 3, so outSize is 2. Inner
            // whitespace also counts toward limit, so the array is trimmed at the end.
            val outSize = (limit * 6L / 8L).toInt()
            var out = ByteArray(outSize)
            var inCount = 0
            var word = 0
            var outCount = 0
            var pos = 0
            while (pos < limit) {
                val c = base64[pos]
                // Accepts both the standard and the URL-safe alphabet.
                val bits: Int = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> {
                        pos++
                        continue
                    }
                    else -> return null
                }
                // Each character adds 6 bits on the right. Older bits move higher and are dropped
                // by the toByte calls, which read only the lowest 24 bits.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            // Leftover characters are handled here: 2 characters (12 bits) make 1 byte, 3
            // characters (18 bits) make 2 bytes, and 1 character (6 bits) cannot form a byte.
            when (inCount % 4) {
                1 -> {
                    return null
                }
                2 -> {
                    // Keeps the top 8 of the last 12 bits. For "TW", word is 19*64+22=1238, and
                    // 1238 shl 12 shr 16 is 77.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // Padding the 18 bits to 24 lets the two high bytes be read as in a full
                    // group.
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            // Trims the array when skipped whitespace or a short final group left it unfilled.
            if (outCount != outSize) {
                out = out.copyOf(outCount)
            }
            return m_2(out)
        }

        @JvmStatic
        fun decode(hex: String): m_2 {
            // Odd-length input is rejected, and the message includes the whole input.
            if (hex.length % 2 != 0) {
                val message = "Unexpected hex string: $hex"
                throw IllegalArgumentException(message.toString())
            }
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The value from the character at i*2 is shifted left 4 and added to the one at
                // i*2+1, so each pair of characters forms one byte.
                val d1 = km.b_2.a(hex[i * 2])
                val d2 = km.b_2.a(hex[i * 2 + 1])
                result[i] = ((d1 shl 4) + d2).toByte()
            }
            return m_2(result)
        }

        @JvmStatic
        fun encodeUtf8(text: String): m_2 {
            val bytes: ByteArray = text.toByteArray(Charsets.UTF_8)
            val utf8 = m_2(bytes)
            // The source text is kept on the result's d field next to its UTF-8 bytes.
            utf8.d = text
            return utf8
        }

        @JvmStatic
        fun toByteString(bytes: ByteArray): m_2 {
            val byteCount = bytes.size
            fi.a_2.j(bytes.size.toLong(), 0L, byteCount.toLong())
            // copyOfRange copies the bytes, so later changes to the caller's array do not reach
            // the result.
            return m_2(bytes.copyOfRange(0, byteCount))
        }
    }

    override fun b(iv: ByteArray?, value: Any?, digest: MessageDigest?) {
    }

    override fun c(): Boolean {
        return true
    }

    override fun shutdown() {
    }

    @Throws(JSONException::class)
    override fun e(adapter: lc.a_2?, json: JSONObject): k5.d {
        val version = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600) // Default 1 hour
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)

        val sessionJson = if (json.has("session")) {
            json.getJSONObject("session")
        } else {
            JSONObject()
        }

        val sessionData = k5.c(
            sessionJson.optInt("max_custom_exception_events", 8)
        )

        val featuresJson = json.getJSONObject("features")
        val featureData = k5.b_2(
            featuresJson.optBoolean("collect_reports", true),
            featuresJson.optBoolean("collect_anrs", false),
            featuresJson.optBoolean("collect_build_ids", false)
        )

        // Use explicit expires_at if present, otherwise calculate from cache_duration
        val expiresAt = if (json.has("expires_at")) {
            // An expires_at value that is present but not numeric becomes 0.
            json.optLong("expires_at")
        } else {
            // The Long multiply avoids Int overflow. The default cache_duration of 3600 gives now
            // + 3,600,000 ms.
            System.currentTimeMillis() + (cacheDuration * 1000L)
        }


        return k5.d(
            expiresAt,
            sessionData,
            featureData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

}
