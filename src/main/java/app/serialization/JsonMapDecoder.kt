package app.serialization

import app.descriptors.Descriptor
import app.json.JsonFormat
import app.json.JsonNode
import app.json.JsonObjectNode
import app.json.jsonString

class JsonMapDecoder(json: JsonFormat, val map: JsonObjectNode) :
    ObjectDecoder(json = json, value = map) {
    val keys = map.content.keys.toList()
    /**
     * Each entry yields a key element and a value element, so 3 keys give size 6.
     */
    val size: Int = keys.size * 2
    var index = -1

    // Even indices are keys, odd ones are values: key1, value1, key2, value2 and so on
    override fun getElement(tag: String): JsonNode =
        if (index % 2 == 0) jsonString(tag) else map.getValue(tag)

    /**
     * Indices 4 and 5 both map to keys[2].
     */
    override fun getTag(descriptor: Descriptor, index: Int): String = keys[index / 2]

    override val jsonObject: JsonObjectNode get() = map

    override fun endStructure(descriptor: Descriptor) {
    }

    override fun decodeElementIndex(descriptor: Descriptor): Int {
        // Returning -1 after the last value ends the decoding.
        return if (index < size - 1) ++index else -1
    }
}
