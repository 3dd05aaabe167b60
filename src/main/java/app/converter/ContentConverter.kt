/*
 * Converts between JSON text and objects for HTTP bodies, offering each JSON extension the work
 * first and falling back to the configured Json instance. Extensions are built once, one per
 * registered provider, all sharing that Json. On read, an extension's result wins if it is
 * non-null or the channel is drained; otherwise the remaining bytes are decoded as text. On write,
 * a UTF-8 Flow becomes a streaming body, and anything else is encoded whole into a text body
 * tagged with the charset.
 */
package app.converter

import app.content.OutgoingBody
import app.content.StreamingBody
import app.content.TextBody
import app.conversion.ConvertException
import app.http.MediaType
import app.http.withCharset
import app.reflect.TypeDescriptor
import app.reflect.elementType
import app.serializers.guessSerializer
import app.serializers.serializerFor
import codec.json.JsonExtension
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import java.nio.charset.Charset
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

public class ContentConverter(private val converter: Json) {

    private val converters: ArrayList<JsonExtension> =
            ArrayList<JsonExtension>().apply {
                for (service in ServiceRegistry.PROVIDERS) {
                    add(JsonExtension(converter))
                }
            }

    public suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeDescriptor,
        content: ByteReadChannel
    ): Any? {
        // Extensions are tried in order, and the flow stops at the first non-null result or once
        // the channel is closed for read; with one extension returning null on an open channel,
        // message is null and the fallback below runs.
        val message = converters.asFlow()
                .map { it.deserialize(charset, typeInfo, content) }
                .firstOrNull { it != null || content.isClosedForRead }

        // A drained channel returns here even with a null result, because nothing would be left to
        // decode.
        if (!converters.isEmpty() && (message != null || content.isClosedForRead)) return message

        val type = serializerFor(converter.serializersModule, typeInfo)
        val packet = content.readRemaining()

        try {
            return converter.decodeFromString(type, packet.readText(charset))
        } catch (e: Throwable) {
            throw ConvertException("Illegal input: ${e.message}", e)
        }
    }

    public suspend fun serialize(
        contentType: MediaType,
        charset: Charset,
        typeInfo: TypeDescriptor,
        value: Any?
    ): OutgoingBody? {
        // Потоковая запись поддерживается только для Flow в UTF-8.
        val fromExtension = converters.asFlow()
                .map { extension ->
                    if (charset == Charsets.UTF_8 && typeInfo.type == Flow::class) {
                        val serializer = serializerFor(extension.format.serializersModule, typeInfo.elementType())
                        StreamingBody(
                                { channel -> extension.writeFlow(channel, value, serializer, charset) },
                                contentType.withCharset(charset)
                        )
                    } else {
                        null
                    }
                }
                .firstOrNull { it != null }

        if (fromExtension != null) return fromExtension

        // If the module has no serializer for the declared type, one is guessed from the runtime
        // value instead.
        val info =
                try {
                    serializerFor(converter.serializersModule, typeInfo)
                } catch (_: SerializationException) {
                    guessSerializer(value, converter.serializersModule)
                }

        @Suppress("UNCHECKED_CAST")
        val data = converter.encodeToString(info as KSerializer<Any?>, value)

        val mimeContentType = contentType.withCharset(charset)
        return TextBody(data, mimeContentType)
    }
}
