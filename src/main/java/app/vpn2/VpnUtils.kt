/*
 * Groups unrelated static helpers in the companion of an abstract class. They cover range and step
 * arithmetic, value clamping, thin wrappers over coroutine intrinsics and over
 * kotlinx.serialization and Ktor builders, a character scanner and a bit-segment extractor. The
 * VPN-side helpers start the OpenVPN service, spot a tunnel interface and render a proxy JSON
 * configuration. The helpers share no state with each other; the only mutable field is the
 * vpnActive flag, which is process-wide because it lives in a companion object. startVpnService
 * turns an OpenVpnConfig into an Intent and hands it to the platform only when the process is in
 * the foreground. The abstract members at the bottom are left for subclasses and are not used by
 * the companion.
 */
package app.vpn2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import app.profile.OpenVpnConfig
import de.blinkt.openvpn.core.OpenVPNService
import io.ktor.util.StringValuesBuilder
import io.ktor.util.reflect.TypeInfo
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Abstract holder: the companion carries every helper, so callers use them as VpnUtils.x without
 * an instance, while a subclass must supply the three abstract view and count members.
 */
abstract class VpnUtils {

    companion object {

        var vpnActive = false

        /**
         * Rebuilds the range with a new step size, choosing +step or -step from the sign of
         * range.step. Because an IntRange always has step 1, the result here always counts upward.
         * Example: step(1..10, 3) yields 1, 4, 7, 10, while step(1..10, 4) yields 1, 5, 9, since
         * fromClosedRange trims the last element to one the step actually reaches.
         */
        fun step(range: IntRange, step: Int): IntProgression {
            // A zero step would never advance and a negative one would flip direction, so both are
            // refused with IllegalArgumentException before anything is built.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        /**
         * Half-open range from start up to but excluding end, expressed as a closed IntRange
         * ending at end - 1. For example, until(2, 5) is 2..4, and until(5, 5) gives 5..4, which
         * is empty.
         */
        fun until(start: Int, end: Int): IntRange {
            // end - 1 would wrap around to Int.MAX_VALUE when end is Int.MIN_VALUE, giving a huge
            // range instead of nothing, so that single value returns the shared empty range.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, end - 1)
        }

        /**
         * Starts the suspending block with receiver directly on the calling thread, without going
         * through a dispatcher. The return is either the block's value, when it finished without
         * suspending, or the COROUTINE_SUSPENDED marker. In that second case the result arrives
         * later through completion, so callers must check for the marker.
         */
        fun <R, T> startUninterceptedOrReturn(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Any? {
            return block.startCoroutineUninterceptedOrReturn(receiver, completion)
        }

        /**
         * Creates a Json instance whose settings start as a copy of Json.Default's and are then
         * changed by builderAction. For example, buildJson { ignoreUnknownKeys = true } keeps
         * every other default.
         */
        fun buildJson(builderAction: JsonBuilder.() -> Unit): Json {
            return Json(Json.Default, builderAction)
        }

        /**
         * Copies every key of builder into target by appending values. A key already in target
         * keeps its old values and gains the new ones, and repeated values are not merged.
         */
        fun appendAll(target: StringValuesBuilder, builder: StringValuesBuilder) {
            for ((key, values) in builder.entries()) {
                target.appendAll(key, values)
            }
        }

        // Type info of the first type argument, e.g. the element type of a List<T>
        fun firstArgumentTypeInfo(typeInfo: TypeInfo): TypeInfo {
            // kotlinType is null when the TypeInfo was built without a KType, and the argument's
            // type is null for a star projection; either !! then throws NullPointerException. A
            // type with no arguments throws IndexOutOfBoundsException. Example: for List<String>
            // the argument is String, giving TypeInfo(String::class, String).
            val argumentType = typeInfo.kotlinType!!.arguments[0].type!!
            // The classifier is a KClass only for concrete classes; a type parameter such as T has
            // a KTypeParameter classifier and makes this cast throw ClassCastException.
            return TypeInfo(argumentType.classifier as KClass<*>, argumentType)
        }

        /**
         * Clamps value to the closed interval, e.g. coerceIn(7.5, 0.0, 5.0) is 5.0 and
         * coerceIn(-1.0, 0.0, 5.0) is 0.0. A NaN value fails both comparisons and comes back as
         * NaN. A NaN bound makes every comparison against it false, so it neither throws nor
         * clamps on that side.
         */
        fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
            // An inverted pair leaves no value that fits, so it is rejected rather than quietly
            // returning one of the bounds.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Same clamp for Float, with the same NaN behaviour; coerceIn(2f, 3f, 4f) returns 3f.
         */
        fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Int clamp; equal bounds pin every value to that bound, e.g. coerceIn(9, 4, 4) is 4.
         */
        fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Long clamp kept as its own overload so values are compared as primitives; coerceIn(-5L,
         * 0L, 10L) is 0L.
         */
        fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Clamps using the range's own lessThanOrEquals rather than compareTo, so floating-point
         * ranges compare by IEEE rules: 0.0 and -0.0 count as equal, and NaN is neither below nor
         * above any bound.
         */
        fun <T : Comparable<T>> coerceIn(value: T, range: ClosedFloatingPointRange<T>): T {
            // An empty range, such as 5.0..1.0 or one with a NaN bound, has no valid result and is
            // rejected.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            // value is strictly below start only when value <= start holds and start <= value does
            // not; a NaN value fails the first test and is returned unchanged. Example with
            // 1.0..2.0: value 0.5 returns 1.0.
            if (range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value)) {
                return range.start
            }
            // Mirror test for the upper end: with 1.0..2.0, value 3.0 returns 2.0, while 2.0
            // itself is equal to the end, falls through and is returned as is.
            return if (range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive))
                range.endInclusive
            else
                value
        }

        /**
         * Either bound may be null to leave that side open. For example, coerceIn(15, null, 10) is
         * 10 and coerceIn(15, 20, null) is 20; with both null the value is returned unchanged.
         */
        fun <T : Comparable<T>> coerceIn(value: T, minimumValue: T?, maximumValue: T?): T {
            // The inverted-bounds check needs both ends, so it runs only in this branch; with one
            // side open, any single bound is acceptable.
            if (minimumValue != null && maximumValue != null) {
                if (minimumValue > maximumValue) {
                    throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
                }
                if (value < minimumValue) return minimumValue
                if (value > maximumValue) return maximumValue
            } else {
                if (minimumValue != null && value < minimumValue) return minimumValue
                if (maximumValue != null && value > maximumValue) return maximumValue
            }
            return value
        }

        /**
         * Creates the coroutine for block and receiver without starting it; nothing runs until the
         * returned continuation is resumed with Unit, and the final value or exception goes to
         * completion. The returned continuation is not intercepted, so resuming it runs on the
         * caller's thread unless it is first passed through interceptedContinuation.
         */
        fun <R, T> createUnintercepted(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        // Index of the first date character in [pos, limit), or of the first delimiter when invert is set; limit if none
        fun dateCharacterOffset(input: String, pos: Int, limit: Int, invert: Boolean): Int {
            // The range is half-open, so limit itself is never read. If pos is at or past limit
            // the loop is skipped and limit is returned, and a limit beyond input.length throws
            // StringIndexOutOfBoundsException once that index is reached.
            for (i in pos until limit) {
                val c = input[i]
                // Date characters are controls other than tab, anything from DEL upward, ASCII
                // digits, ASCII letters and colon; everything else, including space, tab, comma,
                // hyphen and slash, counts as a delimiter.
                val dateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                    c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                // Comparing against !invert returns on a date character when invert is false and
                // on a delimiter when it is true. Example: for "12 Mar" from 0 to 6, invert false
                // returns 0 and invert true returns 2, the space.
                if (dateCharacter == !invert) return i
            }
            return limit
        }

        // Five-bit segment of the index at the given shift
        fun indexSegment(index: Int, shift: Int): Int {
            // Shifts the wanted group to the bottom and masks five bits, so the result is always
            // in 0..31. Example: index 100 (binary 1100100) gives 4 at shift 0 and 3 at shift 5.
            // shr is arithmetic, so a negative index yields segments of its two's-complement bits.
            return (index shr shift) and 0x1f
        }

        /**
         * Wraps continuation with the ContinuationInterceptor from its context, typically a
         * dispatcher, so that resuming it hops to that dispatcher; with no interceptor the
         * continuation itself comes back.
         */
        fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
            return continuation.intercepted()
        }

        /**
         * The block runs lazily: each hasNext or next resumes it until the following yield, and
         * iteration ends when the block returns. Because SequenceScope is restricted, the block
         * may suspend only through yield or yieldAll.
         */
        fun <T> sequenceIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
            return iterator(block)
        }

        /**
         * Swaps first and last and negates the step, so 1..4 becomes 4, 3, 2, 1. An empty range
         * such as 5..4 turns into 4 downTo 5, which is also empty.
         */
        fun reversed(range: IntRange): IntProgression {
            return IntProgression.fromClosedRange(range.last, range.first, -range.step)
        }

        /**
         * The two timestamps are taken before and after building the intent, so the pair of log
         * lines brackets only the intent setup, not the service start.
         */
        fun startVpnService(context: Context, profile: OpenVpnConfig) {
            val epochMills = System.currentTimeMillis()
            val format = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis =epochMills

            // Logged at error level, with the tag carrying the label and a trailing space and the
            // formatted time as the message.
            Log.e("START VPN PREPARE " , format.format(calendar.time))

            val packageName = context.packageName
            val intent = Intent(context, OpenVPNService::class.java)
            // Both profile extras use keys prefixed with this app's package name, so whatever
            // reads them must use the same package-qualified keys; the UUID is sent as text.
            intent.putExtra("$packageName.profileUUID", profile.uuid.toString())
            intent.putExtra("$packageName.profileVersion", profile.version)

            // The action string and the extras below carry the profile's premium flag, ad button
            // visibility, app name and time to finish to OpenVPNService; nothing here checks their
            // values.
            intent.action = "de.blinkt.openvpn.START_SERVICE"
            intent.putExtra("com.freevpnplanet.EXTRA_IS_PREMIUM", profile.isPremium)
            intent.putExtra("com.freevpnplanet.EXTRA_ACTION_VISIBILITY", profile.adsButtonVisibility)
            intent.putExtra("com.freevpnplanet.EXTRA_APP_NAME", profile.appName)
            intent.putExtra("com.freevpnplanet.EXTRA_TIME_TO_FINISH", profile.timeToFinish)
            val epochMills1 = System.currentTimeMillis()
            val format1 = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
            val calendar1 = Calendar.getInstance()
            calendar1.timeInMillis =epochMills1

            Log.e("END VPN PREPARE " , format1.format(calendar1.time))

            val processInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills the supplied RunningAppProcessInfo with this process's
            // current state, including the importance read next.
            ActivityManager.getMyMemoryState(processInfo)
            // The service starts only while this process has foreground importance; in any other
            // state the method returns without starting anything and without reporting it.
            // startForegroundService needs API 26 or later, and the started service is expected to
            // call startForeground shortly after.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                context.startForegroundService(intent)

        }
        @JvmStatic
        fun hasVpnInterface(): Boolean {
            // Returns true when any interface that is up has a name starting with tun, ppp or
            // pptp, and any stops at the first match. Interfaces that are down get an empty name,
            // which matches none of the prefixes. A SocketException while listing interfaces is
            // printed and treated as no VPN.
            return try {
                Collections.list(NetworkInterface.getNetworkInterfaces()).any { networkInterface ->
                    val name = if (networkInterface.isUp) networkInterface.name else ""
                    name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp")
                }
            } catch (e: SocketException) {
                e.printStackTrace()
                false
            }
        }
        fun buildXrayConfig(
            address: String, port: String, network: String,
            serverName: String, publicKey: String, userId: String
        ): String {
            return "{\n" +
                "  \"dns\": {\n" +
                "    \"hosts\": {\n" +
                "      \"domain:googleapis.cn\": \"googleapis.com\",\n" +
                "      \"dns.alidns.com\": [\n" +
                "        \"223.5.5.5\",\n" +
                "        \"223.6.6.6\",\n" +
                "        \"2400:3200::1\",\n" +
                "        \"2400:3200:baba::1\"\n" +
                "      ],\n" +
                "      \"one.one.one.one\": [\n" +
                "        \"1.1.1.1\",\n" +
                "        \"1.0.0.1\",\n" +
                "        \"2606:4700:4700::1111\",\n" +
                "        \"2606:4700:4700::1001\"\n" +
                "      ],\n" +
                "      \"dns.cloudflare.com\": [\n" +
                "        \"104.16.132.229\",\n" +
                "        \"104.16.133.229\",\n" +
                "        \"2606:4700::6810:84e5\",\n" +
                "        \"2606:4700::6810:85e5\"\n" +
                "      ],\n" +
                "      \"cloudflare-dns.com\": [\n" +
                "        \"104.16.248.249\",\n" +
                "        \"104.16.249.249\",\n" +
                "        \"2606:4700::6810:f8f9\",\n" +
                "        \"2606:4700::6810:f9f9\"\n" +
                "      ],\n" +
                "      \"dot.pub\": [\n" +
                "        \"1.12.12.12\",\n" +
                "        \"120.53.53.53\"\n" +
                "      ],\n" +
                "      \"dns.google\": [\n" +
                "        \"8.8.8.8\",\n" +
                "        \"8.8.4.4\",\n" +
                "        \"2001:4860:4860::8888\",\n" +
                "        \"2001:4860:4860::8844\"\n" +
                "      ],\n" +
                "      \"dns.quad9.net\": [\n" +
                "        \"9.9.9.9\",\n" +
                "        \"149.112.112.112\",\n" +
                "        \"2620:fe::fe\",\n" +
                "        \"2620:fe::9\"\n" +
                "      ],\n" +
                "      \"common.dot.dns.yandex.net\": [\n" +
                "        \"77.88.8.8\",\n" +
                "        \"77.88.8.1\",\n" +
                "        \"2a02:6b8::feed:0ff\",\n" +
                "        \"2a02:6b8:0:1::feed:0ff\"\n" +
                "      ]\n" +
                "    },\n" +
                "    \"servers\": [\n" +
                "      \"1.1.1.1\",\n" +
                "      {\n" +
                "        \"address\": \"1.1.1.1\",\n" +
                "        \"domains\": [\n" +
                "          \"domain:googleapis.cn\",\n" +
                "          \"domain:gstatic.com\"\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"address\": \"223.5.5.5\",\n" +
                "        \"domains\": [\n" +
                "          \"domain:alidns.com\",\n" +
                "          \"domain:doh.pub\",\n" +
                "          \"domain:dot.pub\",\n" +
                "          \"domain:360.cn\",\n" +
                "          \"domain:onedns.net\",\n" +
                "          \"geosite:cn\"\n" +
                "        ],\n" +
                "        \"expectIPs\": [\n" +
                "          \"geoip:cn\"\n" +
                "        ],\n" +
                "        \"skipFallback\": true\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  \"inbounds\": [\n" +
                "    {\n" +
                "      \"listen\": \"127.0.0.1\",\n" +
                "      \"port\": 10808,\n" +
                "      \"protocol\": \"socks\",\n" +
                "      \"settings\": {\n" +
                "        \"auth\": \"noauth\",\n" +
                "        \"udp\": true,\n" +
                "        \"userLevel\": 8\n" +
                "      },\n" +
                "      \"sniffing\": {\n" +
                "        \"destOverride\": [\n" +
                "          \"http\",\n" +
                "          \"tls\"\n" +
                "        ],\n" +
                "        \"enabled\": true,\n" +
                "        \"routeOnly\": false\n" +
                "      },\n" +
                "      \"tag\": \"socks\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"log\": {\n" +
                "    \"loglevel\": \"warning\"\n" +
                "  },\n" +
                "  \"outbounds\": [\n" +
                "    {\n" +
                "      \"mux\": {\n" +
                "        \"concurrency\": -1,\n" +
                "        \"enabled\": false\n" +
                "      },\n" +
                "      \"protocol\": \"vless\",\n" +
                "      \"settings\": {\n" +
                "        \"vnext\": [\n" +
                "          {\n" +
                "            \"address\": \"" + address + "\",\n" +
                "            \"port\": " + port + ",\n" +
                "            \"users\": [\n" +
                "              {\n" +
                "                \"encryption\": \"none\",\n" +
                "                \"flow\": \"xtls-rprx-vision\",\n" +
                "                \"id\": \"" + userId + "\",\n" +
                "                \"level\": 8\n" +
                "              }\n" +
                "            ]\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      \"streamSettings\": {\n" +
                "        \"network\": \"" + network + "\",\n" +
                "        \"realitySettings\": {\n" +
                "          \"allowInsecure\": false,\n" +
                "          \"fingerprint\": \"chrome\",\n" +
                "          \"publicKey\": \"" + publicKey + "\",\n" +
                "          \"serverName\": \"" + serverName + "\",\n" +
                "          \"shortId\": \"01\",\n" +
                "          \"show\": false\n" +
                "        },\n" +
                "        \"security\": \"reality\",\n" +
                "        \"tcpSettings\": {\n" +
                "          \"header\": {\n" +
                "            \"type\": \"none\"\n" +
                "          }\n" +
                "        }\n" +
                "      },\n" +
                "      \"tag\": \"proxy\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"protocol\": \"freedom\",\n" +
                "      \"settings\": {\n" +
                "        \"domainStrategy\": \"UseIP\"\n" +
                "      },\n" +
                "      \"tag\": \"direct\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"protocol\": \"blackhole\",\n" +
                "      \"settings\": {\n" +
                "        \"response\": {\n" +
                "          \"type\": \"http\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"tag\": \"block\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"remarks\": \"exampleappruCUSTOM1\",\n" +
                "  \"routing\": {\n" +
                "    \"domainStrategy\": \"AsIs\",\n" +
                "    \"rules\": [\n" +
                "      {\n" +
                "        \"ip\": [\n" +
                "          \"1.1.1.1\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"proxy\",\n" +
                "        \"port\": \"53\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"ip\": [\n" +
                "          \"223.5.5.5\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"port\": \"53\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"domain\": [\n" +
                "          \"domain:googleapis.cn\",\n" +
                "          \"domain:gstatic.com\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"proxy\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"network\": \"udp\",\n" +
                "        \"outboundTag\": \"block\",\n" +
                "        \"port\": \"443\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"ip\": [\n" +
                "          \"geoip:private\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"domain\": [\n" +
                "          \"geosite:private\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"ip\": [\n" +
                "          \"223.5.5.5\",\n" +
                "          \"223.6.6.6\",\n" +
                "          \"2400:3200::1\",\n" +
                "          \"2400:3200:baba::1\",\n" +
                "          \"119.29.29.29\",\n" +
                "          \"1.12.12.12\",\n" +
                "          \"120.53.53.53\",\n" +
                "          \"2402:4e00::\",\n" +
                "          \"2402:4e00:1::\",\n" +
                "          \"180.76.76.76\",\n" +
                "          \"2400:da00::6666\",\n" +
                "          \"114.114.114.114\",\n" +
                "          \"114.114.115.115\",\n" +
                "          \"114.114.114.119\",\n" +
                "          \"114.114.115.119\",\n" +
                "          \"114.114.114.110\",\n" +
                "          \"114.114.115.110\",\n" +
                "          \"180.184.1.1\",\n" +
                "          \"180.184.2.2\",\n" +
                "          \"101.226.4.6\",\n" +
                "          \"218.30.118.6\",\n" +
                "          \"123.125.81.6\",\n" +
                "          \"140.207.198.6\",\n" +
                "          \"1.2.4.8\",\n" +
                "          \"210.2.4.8\",\n" +
                "          \"52.80.66.66\",\n" +
                "          \"117.50.22.22\",\n" +
                "          \"2400:7fc0:849e:200::4\",\n" +
                "          \"2404:c2c0:85d8:901::4\",\n" +
                "          \"117.50.10.10\",\n" +
                "          \"52.80.52.52\",\n" +
                "          \"2400:7fc0:849e:200::8\",\n" +
                "          \"2404:c2c0:85d8:901::8\",\n" +
                "          \"117.50.60.30\",\n" +
                "          \"52.80.60.30\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"domain\": [\n" +
                "          \"domain:alidns.com\",\n" +
                "          \"domain:doh.pub\",\n" +
                "          \"domain:dot.pub\",\n" +
                "          \"domain:360.cn\",\n" +
                "          \"domain:onedns.net\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"ip\": [\n" +
                "          \"geoip:cn\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"type\": \"field\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"domain\": [\n" +
                "          \"geosite:cn\"\n" +
                "        ],\n" +
                "        \"outboundTag\": \"direct\",\n" +
                "        \"type\": \"field\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}"
        }

    }

    /**
     * Subclass hook that receives the view together with its margin layout parameters, so an
     * implementation can account for margins as well as the view; no code in this class calls it.
     */
    abstract fun measureOffset(view: View, params: ViewGroup.MarginLayoutParams): Int

    /**
     * Hands back the ViewPropertyAnimator instead of running anything itself, so a caller can
     * chain duration, interpolator or listeners first; a ViewPropertyAnimator starts on its own at
     * the next frame even if start() is never called.
     */
    abstract fun animateView(
        view: View,
        offset: Int
    ): ViewPropertyAnimator

    /**
     * Count supplied by the subclass; like the other two abstract members, it is not used anywhere
     * inside this class.
     */
    abstract fun getItemCount(): Int
}
