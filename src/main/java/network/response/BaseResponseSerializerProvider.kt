/*
 * Builds a BaseResponseSerializer around any given data serializer, returned untyped.
 */
package network.response

import kotlinx.serialization.KSerializer

class BaseResponseSerializerProvider {
    fun <T> serializer(typeSerial0: KSerializer<*>): KSerializer<*> {
        return BaseResponseSerializer(typeSerial0)
    }
}
