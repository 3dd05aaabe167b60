/*
 * Decodes a JsonArray one element at a time. getTag turns each position into a decimal tag,
 * getElement parses it back to read the array, and index tracks how far decodeElementIndex has
 * got.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class JsonArrayDecoder(json: Json, val array: JsonArray) :
    TreeDecoder(
        json = json,
        value = null
    ) {
    val size = array.content.size
    var index = -1

    override fun getElement(tag: String): JsonElement = array[tag.toInt()]

    override fun getTag(descriptor: SerialDescriptor, index: Int): String = index.toString()

    override val jsonObject: JsonElement get() = array

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // Returns 0 through size-1 in turn and then -1 to end; an empty array ends at once.
        return if (index < size - 1) ++index else -1
    }
}
