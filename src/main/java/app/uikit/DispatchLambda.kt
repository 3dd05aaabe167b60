/*
 * Packs twelve two-argument behaviours into one function object: tags 0 to 10 each pick a branch,
 * and any other tag takes the multi-string delimiter search. Tags 0, 3 and 4 run composable
 * bodies, 1, 7, 8 and 9 copy header lists, 2 checks coroutine context elements, 5 returns a
 * config, 6 builds an UpdateQuestion, and 10 searches for delimiter chars. Tag 8 calls another
 * DispatchLambda, so header lists can be chained into a tag 9 instance that writes onto an
 * HttpURLConnection. Arguments arrive untyped and each branch casts them, so a mismatched tag,
 * captured value or argument fails at that cast.
 */
package app.uikit

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import app.feedback.UpdateQuestion
import app.ui.CenteredProgressIndicators
import app.variant.AppConfig

import java.net.HttpURLConnection

import kotlin.coroutines.CoroutineContext

/**
 * captured is the single value a branch closes over and must have the type its tag expects; tag is
 * fixed and is read on every invoke.
 */
class DispatchLambda(
    @JvmField val captured: Any?,
    @JvmField val tag: Int,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (tag) {
            // For tags 0, 3 and 4, p1 must be the Composer and p2 the Int changed flags, and the
            // branch returns Unit.
            0 -> {
                val modifier = captured as Modifier
                // Composable bodies are called with the composer and the changed flags.
                val content: @Composable () -> Unit = { CenteredProgressIndicators(modifier) }
                (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                Unit
            }

            // Passes the list first and the key second to builder.i.e, reversing the order in
            // which they arrive.
            1 -> {
                val builder = captured as cj.d0_2
                val key = p1 as String
                val values = p2 as List<String>

                builder.i.e(values as Iterable<String>, key)
                Unit
            }

            // Works as a fold step over a CoroutineContext: p1 is the running count, p2 one
            // element, and the result is the next count. An element matches when it equals the
            // entry under its key in collector.m and then adds one. A mismatch drops the count to
            // Int.MIN_VALUE, so it stays far below zero through later increments. Example: two
            // matching elements from count 0 give 2.
            2 -> {
                val collector = captured as cl.u_2
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element

                val key = element.key
                val expectedElement = collector.m[key]

                // Elements under key yk.j1_2.b are not compared by identity; they pass if walking
                // up their parents reaches expectedJob.
                if (key === yk.j1_2.b) {
                    val expectedJob = expectedElement as yk.k1?

                    // Walk up through scope coroutines to the job that actually emits.
                    var job: yk.k1? = element as yk.k1
                    var child: yk.k1? = null
                    while (job != null) {
                        // The walk stops at the first job that is expectedJob or is not a dl.r_2.
                        // Parents are read through the handle from yk.w1_2.c_3, and a null handle
                        // ends the walk with child still null.
                        if (job === expectedJob || job !is dl.r_2) {
                            child = job
                            break
                        }
                        val handle = yk.w1_2.c_3.get(job) as yk.p_2?
                        job = handle?.parent
                    }

                    // Stopping anywhere other than expectedJob rejects the element with
                    // IllegalStateException.
                    if (child !== expectedJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $child, expected child of $expectedJob.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // With no job recorded under this key, the check passes only when every job up
                    // the chain is a dl.r_2, and the count is not incremented.
                    if (expectedJob != null) {
                        count++
                    }
                } else if (element !== expectedElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }

            // Wraps inner in CompositionLocalProvider with no provided values, so inner sees the
            // locals already in scope.
            3 -> {
                val inner = captured as @Composable () -> Unit
                val content: @Composable () -> Unit = { CompositionLocalProvider(content = inner) }
                (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                Unit
            }

            // Renders a SnackbarHost bound to the captured state, using the host's default
            // snackbar content.
            4 -> {
                val hostState = captured as SnackbarHostState
                val content: @Composable () -> Unit = { SnackbarHost(hostState = hostState) }
                (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                Unit
            }

            // Ignores both arguments and returns the captured AppConfig itself.
            5 -> {
                val variant = captured as AppConfig
                variant
            }

            // Builds an UpdateQuestion from p1 and p2 in that order and hands it to the captured
            // callback.
            6 -> {
                val c = captured as (UpdateQuestion) -> Unit
                val major = p1 as Int
                val minor = p2 as Int
                c(UpdateQuestion(major, minor))
                Unit
            }

            // Does the same list-then-key forwarding as tag 1, but calls e on the captured builder
            // itself rather than on its field i.
            7 -> {
                val builder = captured as a0.a_2
                val key = p1 as String
                val value = p2 as List<String>

                builder.e(value as Iterable<String>, key)
                Unit
            }

            // Copies one header entry into another DispatchLambda, called as (name, value). If
            // that target has tag 9, each pair becomes a request property. Content-Length and
            // Content-Type are dropped entirely.
            8 -> {
                val builder = captured as DispatchLambda
                val key = p1 as String
                val values = p2 as List<String>

                if ("Content-Length" != key && "Content-Type" != key) {
                    // Names listed in oi.j_2.a are sent once per value instead of being joined.
                    if (oi.j_2.a.contains(key)) {
                        for (value in values) {
                            builder(key, value)
                        }
                    } else {
                        // Other names merge into one value. Cookie with [a=1, b=2] becomes "a=1;
                        // b=2". A name not in oi.j_2.a with [x, y] becomes "x,y".
                        val delim = if ("Cookie" == key) "; " else ","
                        builder(key, values.joinToString(delim))
                    }
                }
                Unit
            }

            // p1 and p2 are the header name and value. addRequestProperty appends, so repeated
            // names keep every value, and it throws IllegalStateException once the connection is
            // connected.
            9 -> {
                val connection = captured as HttpURLConnection

                connection.addRequestProperty(p1 as String, p2 as String)
                Unit
            }

            // Finds the first captured char at or after startIndex, case-sensitive, and returns
            // (index, 1) because each match is one char long, or null if there is none. Example:
            // delimiters ',' and ';' in "a;b" from 0 give (1, 1).
            10 -> {
                val delimiters = captured as CharArray
                val s = p1 as CharSequence
                val startIndex = p2 as Int

                val index = s.indexOfAny(delimiters, startIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }

            else -> {
                // Multi-character form of tag 10: returns (index, delimiter length) of the
                // earliest match at or after startIndex, or null.
                val delimitersList = captured as List<String>
                val s = p1 as CharSequence
                val startIndex = p2 as Int

                // A single delimiter goes straight to indexOf, case-sensitive.
                val found: Pair<Int, String>? = if (delimitersList.size == 1) {
                    val delimiter = delimitersList.single()
                    val index = s.indexOf(delimiter, startIndex)
                    if (index >= 0) Pair(index, delimiter) else null
                } else {
                    // Scans each position from startIndex, clamped to 0, through s.length. At the
                    // first position where any delimiter matches, it takes the first one in list
                    // order, so ["ab", "abc"] on "xabc" gives (1, "ab") and not the longer match.
                    val indices = startIndex.coerceAtLeast(0)..s.length
                    var match: Pair<Int, String>? = null
                    if (s is String) {
                        for (index in indices) {
                            val delimiter = delimitersList.firstOrNull {
                                it.regionMatches(0, s, index, it.length, false)
                            }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val delimiter = delimitersList.firstOrNull {
                                it.regionMatches(0, s, index, it.length, false)
                            }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    }
                    match
                }
                // Only the length is kept, so (1, "ab") becomes (1, 2).
                found?.let { Pair(it.first, it.second.length) }
            }
        }
    }
}
