package app.serialization

import app.json.ArrayNodeDescriptor
import app.json.JsonArrayNode
import app.json.JsonFormat
import app.json.JsonNode
import app.json.JsonObjectNode
import app.json.JsonPrimitiveNode
import app.json.ObjectNodeDescriptor
import java.util.LinkedHashMap

class JsonTreeMapWriter(
    json: JsonFormat,
    nodeConsumer: (JsonNode) -> Unit,
    kind: Int
) : TreeEncoder(json, nodeConsumer, kind) {
    lateinit var tag: String
    var expectingKey = false

    override fun buildObject(): JsonNode = JsonObjectNode(content as LinkedHashMap<String, JsonNode>)

    // Elements arrive alternately as key and value; a key has to be a primitive
    override fun putElement(key: String, element: JsonNode) {
        if (expectingKey) {
            if (element is JsonPrimitiveNode) {
                // The key's text becomes the tag for the next value, so numeric and boolean keys
                // are accepted.
                tag = element.content
                expectingKey = false
            } else {
                // Keys that are objects or arrays are rejected with their kind in the error.
                throw when (element) {
                    is JsonObjectNode -> invalidKeyKind(ObjectNodeDescriptor)
                    is JsonArrayNode -> invalidKeyKind(ArrayNodeDescriptor)
                    else -> com.google.gson.r_2()
                }
            }
        } else {
            (content as LinkedHashMap<String, JsonNode>)[tag] = element
            // After a value is stored, the next element has to be a key.
            expectingKey = true
        }
    }
}
