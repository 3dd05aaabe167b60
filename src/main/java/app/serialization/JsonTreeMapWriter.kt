/*
 * Builds a JsonObject from a map whose entries arrive as one flat stream. putElement flips
 * expectingKey, keeps each primitive key's content in tag, and writes the next element under that
 * key. buildObject wraps the collected content.
 */
package app.serialization

import app.json.ArrayNodeDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.json.ObjectNodeDescriptor
import java.util.LinkedHashMap

class JsonTreeMapWriter(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit,
    kind: Int
) : TreeEncoder(json, nodeConsumer, kind) {
    lateinit var tag: String
    var expectingKey = true

    /**
     * content is used as a LinkedHashMap, so entries keep the order they were put in.
     */
    override fun buildObject(): JsonElement = JsonObject(content as LinkedHashMap<String, JsonElement>)

    // Elements arrive alternately as key and value; a key has to be a primitive
    override fun putElement(key: String, element: JsonElement) {
        if (expectingKey) {
            if (element is JsonPrimitive) {
                // A non-string primitive key is stored by its text, so a number 5 becomes the key
                // "5".
                tag = element.content
                expectingKey = false
            } else {
                // Object or array keys are rejected through invalidKeyKind with the matching
                // descriptor.
                throw when (element) {
                    is JsonObject -> invalidKeyKind(ObjectNodeDescriptor)
                    is JsonArray -> invalidKeyKind(ArrayNodeDescriptor)
                    else -> NoWhenBranchMatchedException()
                }
            }
        } else {
            (content as LinkedHashMap<String, JsonElement>)[tag] = element
            // A repeated key replaces the earlier value and keeps its first position; the next
            // element is read as a key again.
            expectingKey = true
        }
    }
}
