package app.config4

import com.yandex.div.internal.parser.JsonParsers
import j6.h0

/**
 * DispatchFunction's bodies that name R8-renamed members of libraries (a kotlinx-serialization
 * JsonBuilder, ktor's case-insensitive map entries and client pipeline, an engine config and a
 * DivKit parser); moved here unchanged so that the rest of DispatchFunction compiles. No caller.
 */
class DispatchLibraryLambda(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        14 -> {
            val it = p1 as sl.j_2
            // The flags are set on the passed object itself, so the caller sees the change. Four
            // are set true and e is set false.
            it.apply {
            a = true
            d = true
            j = true
            k = true
            e = false
        }
            Unit
        }
        17 -> {
            val it = p1 as Map.Entry<*, *>
            jj.h_2((it.key as jj.d).a, it.value)
        }
        18 -> {
            val it = p1 as Map.Entry<*, *>
            jj.h_2(
            em.l_2.d(it.key as String),
            it.value
        )
        }
        19 -> {
            val it = p1 as jj.d
            it.a
        }
        20 -> {
            val it = p1 as String
            em.l_2.d(it)
        }
        23 -> {
            JsonParsers.b(p1)
        }
        24 -> {
            val it = p1 as li.c
            val logger = ri.l_2.a
            it.f.g(yi.f_2.j, h0(3, 2, null))
            val pipeline = it.g
            val phase = zi.a_2.k
            // Both additions target the same phase, one right after the other.
            pipeline.g(phase, ri.k_2(it, null))
            pipeline.g(phase, h0(3, 3, null))
            Unit
        }
        25 -> {
            // Only the cast has an effect: a non-matching argument throws, and otherwise nothing
            // happens.
            p1 as pi.e_2
            Unit
        }
        else -> throw IllegalArgumentException("DispatchLibraryLambda kind $kind")
    }
}
