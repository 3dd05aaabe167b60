package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object SerializerUtils {
    /** [serializer] that also reads and writes a JSON null. */
    fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
