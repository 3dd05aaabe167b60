/*
 * Wraps a payload under the serial name "data"; the companion gives kotlinx.serialization a
 * serializer built from the payload's own serializer.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName

data class BaseResponse<out T>(
    @SerialName("data")
    val data: T,
) {
    companion object {
        fun <T: Any> serializer(
            typeSerial0: KSerializer<T>
        ): KSerializer<BaseResponse<T>> = BaseResponseSerializer(typeSerial0)
    }
}
