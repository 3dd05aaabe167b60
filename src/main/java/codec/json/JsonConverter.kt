/*
 * Converts values to and from JSON over byte channels. writeArray streams a Flow as one JSON array
 * between brackets cached per charset, and a ChunkEmitter writes each element. deserialize reads
 * only UTF-8 ElementSequence targets, on a background dispatcher.
 */
package codec.json

import app.config6.ValueSerializer
import kotlinx.coroutines.flow.Flow
import collections.ElementSequence
import concurrency.runWithContext
import dispatch.BackgroundDispatcher
import errors.ConversionException
import io.ktor.utils.io.g0_2
import io.ktor.utils.io.j0
import io.ktor.utils.io.t_2
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import serialization.TypeRegistry
import text.CharsetConstants
import types.TypeDescriptor

public class JsonConverter(public val registry: TypeRegistry) {

    /**
     * Array delimiters, cached per [Charset] they are encoded in.
     */
    private val delimitersByCharset = ConcurrentHashMap<Charset, ArrayDelimiters>()
    public suspend fun writeArray(
        flow: Flow<Any?>,
        serializer: ValueSerializer<Any?>,
        charset: Charset,
        channel: g0_2
    ) {
        // Under contention getOrPut may build the delimiters twice, but both builds encode
        // identical bytes.
        val delimiters = delimitersByCharset.getOrPut(charset) { ArrayDelimiters(charset) }

        j0.s(channel, delimiters.openBracket, delimiters.openBracket.size)
        // A fresh emitter per call restarts its count, so the first element gets no leading
        // separator.
        flow.collect(ChunkEmitter(channel, delimiters, this, serializer, charset))
        j0.s(channel, delimiters.closeBracket, delimiters.closeBracket.size)
    }

    /**
     * Other charsets or types yield null, and any read failure becomes a ConversionException.
     */
    public suspend fun deserialize(charset: Charset, typeInfo: TypeDescriptor, channel: t_2): Any? = when {
        charset == CharsetConstants.UTF_8 && typeInfo.type == ElementSequence::class -> try {
            runWithContext(BackgroundDispatcher) { readBlock(channel, typeInfo, registry) }
        } catch (cause: Throwable) {
            throw ConversionException("Illegal input: ${cause.message}", cause)
        }

        else -> null
    }
}
