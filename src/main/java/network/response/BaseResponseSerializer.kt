/*
 * Hand-written kotlinx serializer for a generic response wrapper with the single field data, whose
 * serializer is given at construction. Deserialize reads elements until DECODE_DONE and builds the
 * wrapper with a flag telling whether data appeared. Serialize always writes data through the same
 * serializer.
 */
@file:OptIn(InternalSerializationApi::class)

package network.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class BaseResponseSerializer(
    val dataSerializer: KSerializer<*>
) : GeneratedSerializer<BaseResponse<*>> {

    /**
     * Declares one element at index 0 under a fixed serial name, and both directions rely on that
     * index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.renleno.network.entity.BaseResponse",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(dataSerializer)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BaseResponse<*> {
        val descriptor = descriptor
        var data: Any? = null
        // Presence is tracked separately because a decoded null is a legal value for data.
        var dataSet = false
        val input = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // The prior data is passed back as the previous value, so a repeated key is
                    // handled by the element serializer.
                    data = input.decodeSerializableElement(descriptor, 0, dataSerializer as KSerializer<Any?>, data)
                    dataSet = true
                }
                // Any index other than 0 or done, such as an unknown key, fails with
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // A body without a data key reaches here with data null and dataSet false, giving mask 0.
        input.endStructure(descriptor)
        // First argument is the bit mask of the fields that were read
        return BaseResponse(if (dataSet) 1 else 0, data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BaseResponse<*>) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, dataSerializer as KSerializer<Any?>, value.data)
        output.endStructure(descriptor)
    }

    /**
     * Reports the data serializer as the type argument's serializer, matching childSerializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(dataSerializer)
}
