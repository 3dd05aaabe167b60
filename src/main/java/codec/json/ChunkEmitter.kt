package codec.json

import app.config6.ValueSerializer
import kotlinx.coroutines.flow.FlowCollector
import io.ktor.utils.io.g0_2
import io.ktor.utils.io.j0
import io.ktor.utils.io.m_2
import java.nio.charset.Charset

/**
 * Writes each collected element into [channel] as an item of a JSON array:
 * a separator before every element but the first, then the encoded element, then a flush.
 */
internal class ChunkEmitter(
    private val channel: g0_2,
    private val delimiters: ArrayDelimiters,
    private val serializer: JsonConverter,
    private val typeInfo: ValueSerializer<Any?>,
    private val charset: Charset
) : FlowCollector<Any?> {

    private var count = 0

    override suspend fun emit(value: Any?) {
        // Post-increment makes the first element index 0. Past Int.MAX_VALUE elements the counter
        // wraps negative and emitting stops here.
        val index = count++
        if (index < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        // Separators go only between elements: three elements give a,b,c with two commas.
        if (index > 0) {
            val separator = delimiters.separator
            j0.s(channel, separator, separator.size)
        }
        // Each element is fully encoded to a string before any of its bytes are written.
        val payload = serializer.registry
            .encode(typeInfo, value)
            .toByteArray(charset)
        j0.s(channel, payload, payload.size)
        (channel as m_2).h()
    }
}
