/*
 * A kotlinx.serialization serializer for BaseResponse, built in the plugin-generated form so the
 * generic payload's serializer can be supplied at runtime. The descriptor declares one required
 * element, "data". deserialize loops over element indices from the decoder, decodes element 0 with
 * dataSerializer and records it in a bit mask. The file suppresses visibility errors to reach
 * internal helpers such as PluginGeneratedSerialDescriptor and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

class BaseResponseSerializer<T:Any> (
    val dataSerializer: KSerializer<T>
): GeneratedSerializer<BaseResponse<T>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.vpnapp.network.entity.BaseResponse", this, 1).apply {
            // false marks data as required in the descriptor.
            addElement("data", false)
        }


    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        dataSerializer
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BaseResponse<T> = decoder.beginStructure(descriptor).run {
        var data: T? = null
        var flag = true
        var index = 0

        while (flag) {
            when (val elementIndex = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> flag = false
                // Setting bit 0 records that data was seen; any index other than 0 throws
                // UnknownFieldException.
                0 -> { data = decodeSerializableElement(descriptor, 0, dataSerializer, data)
                index = 0x00000001
                }else -> throw UnknownFieldException(elementIndex)
            }
        }

        endStructure(descriptor)

        // "data" is a required field
        if (index and 0x00000001 != 0x00000001) {
            throwMissingFieldException(index, 0x00000001, descriptor)
        }

        BaseResponse(
            data = data as T

        )
    }

    override fun serialize(encoder: Encoder, value: BaseResponse<T>) {

        encoder.beginStructure(descriptor).apply {
            encodeSerializableElement(descriptor, 0, dataSerializer, value.data)

            endStructure(descriptor)

        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(
        dataSerializer
    )
}
