/*
 * Request-side Ktor HttpMessageBuilder holding headers, a converter registry and an attribute map,
 * each created empty for every instance.
 */
package app.client;

import cj.ConverterRegistry;
import io.ktor.http.HeadersBuilder;
import io.ktor.http.HttpMessageBuilder;
import jj.AttributeMap;

public final class ClientRequestConfig implements HttpMessageBuilder {

    @Override
    public final HeadersBuilder getHeaders() {
        return this.headers;
    }

    /**
     * getHeaders returns this same builder, so headers set through the interface end up here.
     */
    public final HeadersBuilder headers = new HeadersBuilder(0);

    public final ConverterRegistry converters = new ConverterRegistry();
    public final AttributeMap attributes = new AttributeMap();

}
