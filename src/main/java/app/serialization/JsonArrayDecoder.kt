package app.serialization

import app.descriptors.Descriptor
import app.json.JsonArrayNode
import app.json.JsonFormat
import app.json.JsonNode

class JsonArrayDecoder(json: JsonFormat, val array: JsonArrayNode) :
    TreeDecoder(
        json = json,
        value = null
    ) {
    val size = array.content.size
    var index = -1

    override fun getElement(tag: String): JsonNode = array[tag.toInt()]

    /**
     * Tags are element indices as strings, and getElement parses them back to numbers.
     */
    override fun getTag(descriptor: Descriptor, index: Int): String = index.toString()

    override val jsonObject: JsonNode get() = array

    override fun decodeElementIndex(descriptor: Descriptor): Int {
        // index starts at -1 so the first call returns 0; an empty array returns -1 at once.
        return if (index < size - 1) ++index else -1
    }
}
