package app.serializers;

import app.config6.KSerializer;

public final class FirstSerializerHolder {

    /**
     * Returns the same shared serializer instance on every call.
     */
    public KSerializer serializer() {
        return BaseConfigResponseSerializer.INSTANCE;
    }
    
}
