/*
 * Request view taken from an HttpRequestBuilder. The method, built Url, attributes and built body
 * are captured once in the constructor, and each getter returns the stored field.
 */
package app.client;

import cj.MessageBody;
import cj.MessageBodyImpl;
import io.ktor.http.Url;
import io.ktor.http.HttpMethod;
import jj.AttributeMap;
import io.ktor.client.request.HttpRequest;
import io.ktor.client.request.HttpRequestBuilder;
import kotlin.coroutines.CoroutineContext;

public final class RequestData implements HttpRequest {

    public final HttpMethod method;
    public final Url url;
    public final AttributeMap attributes;
    public final MessageBodyImpl body;

    @Override
    public final HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }

    @Override
    public final AttributeMap getAttributes() {
        return this.attributes;
    }

    @Override
    public MessageBody getBody() {
        return this.body;
    }

    public RequestData(HttpRequestBuilder call) {
        this.method = call.method;
        // build() turns the builder's URL state into a Url value at construction time.
        this.url = call.url.build();
        // This is the builder's own attribute map, not a copy, so entries added through either
        // object show up in both.
        this.attributes = call.attributes;
        this.body = call.bodyBuilder.build();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // No coroutine context is attached, so every call to getCoroutineContext throws
        // IllegalStateException.
        throw new IllegalStateException("Call is not initialized");
    }
}
