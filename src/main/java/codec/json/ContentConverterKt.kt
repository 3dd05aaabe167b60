/*
 * Registers a serialization-based converter for a content type into a NegotiationConfig and picks
 * the configurator by whether that type matches JSON. registerDefault applies this to JSON.
 */
package codec.json

import app.converter.SerializationConverter
import app.vpn2.VpnUtils
import http.MediaType
import http.MediaTypes
import image.cache.MultiAdapter
import negotiation.ContentNegotiationEntry
import negotiation.DefaultConverter
import negotiation.NegotiationConfig
import serialization.TypeRegistry

private val initialized = VpnUtils.buildJson {}

public fun NegotiationConfig.jsonSerialization(registry: TypeRegistry, contentType: MediaType) {
    val converter = SerializationConverter(registry)

    registrations.add(
        ContentNegotiationEntry(
            converter = converter,
            contentType = contentType,
            configurator = when {
                // A JSON-matching type gets DefaultConverter. Any other type gets a MultiAdapter
                // built from the content type and 16.
                contentType.matches(MediaTypes.Json) -> DefaultConverter
                else -> MultiAdapter(contentType, 16)
            }
        )
    )
}

public fun registerDefault(config: NegotiationConfig, registry: TypeRegistry) {
    config.jsonSerialization(registry, MediaTypes.Json)
}
