/*
 * Wraps a Json instance built from a settings block and decodes text with it.
 */
package factory

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** A JSON decoder built from a settings block. */
class JsonFactory(val json: Json) {

    /**
     * Throws when the text does not match what the deserializer expects.
     */
    fun <T> decodeTo(text: String, deserializer: DeserializationStrategy<T>): T =
        json.decodeFromString(deserializer, text)

    companion object {
        fun buildJson(settings: JsonBuilder.() -> Unit): JsonFactory = JsonFactory(Json(builderAction = settings))
    }
}
