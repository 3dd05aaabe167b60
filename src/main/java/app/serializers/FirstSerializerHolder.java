/*
 * Returns the shared BaseConfigResponseSerializer instance as this holder's KSerializer.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class FirstSerializerHolder {

    public KSerializer serializer() {
        return BaseConfigResponseSerializer.INSTANCE;
    }
    
}
