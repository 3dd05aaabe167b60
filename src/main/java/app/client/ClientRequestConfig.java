package app.client;

import cj.ConverterRegistry;
import cj.HeadersBuilder;
import cj.MessageBuilder;
import jj.AttributeMap;

public final class ClientRequestConfig implements MessageBuilder {

    /**
     * Returns the same final builder on every call, so header changes accumulate.
     */
    @Override
    public final HeadersBuilder getHeaders() {
        return this.headers;
    }

    public final HeadersBuilder headers = new HeadersBuilder(0);

    public final ConverterRegistry converters = new ConverterRegistry();
    public final AttributeMap attributes = new AttributeMap();

}
