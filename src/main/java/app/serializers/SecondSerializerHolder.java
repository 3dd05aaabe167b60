/*
 * Returns the shared BasePayloadResponseSerializer instance as this holder's KSerializer.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class SecondSerializerHolder {

    public KSerializer serializer() {
        return BasePayloadResponseSerializer.INSTANCE;
    }

}
