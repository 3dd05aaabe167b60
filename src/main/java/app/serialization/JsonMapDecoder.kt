/*
 * Decodes a JsonObject as a map by exposing 2n elements for n keys, alternating key and value.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import app.json.jsonString

class JsonMapDecoder(json: Json, val map: JsonObject) :
    ObjectDecoder(json = json, value = map) {
    /**
     * Fixes the key order in a list, so each position maps to the same key while indices are used
     * up.
     */
    val keys = map.content.keys.toList()
    val size: Int = keys.size * 2
    var index = -1

    // Even indices are keys, odd ones are values: key1, value1, key2, value2 and so on
    override fun getElement(tag: String): JsonElement =
        if (index % 2 == 0) jsonString(tag) else map.getValue(tag)

    /**
     * Two indices share one key: index 3 gives keys[1], the value of the second entry.
     */
    override fun getTag(descriptor: SerialDescriptor, index: Int): String = keys[index / 2]

    override val jsonObject: JsonObject get() = map

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return if (index < size - 1) ++index else -1
    }
}
