package app.client;

import cj.MessageBody;
import cj.MessageBodyImpl;
import cj.RequestUrl;
import cj.StringHolder;
import jj.AttributeMap;
import yi.ClientRequest;
import yi.RequestBuilder;
import zj.ExecutionContext;

public final class RequestData implements ClientRequest {

    public final StringHolder method;
    public final RequestUrl url;
    public final AttributeMap attributes;
    public final MessageBodyImpl body;

    @Override
    public final StringHolder getMethod() {
        return this.method;
    }

    @Override
    public final RequestUrl getUrl() {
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

    /**
     * Url and body are built now; attributes share the builder's own map, so later changes to it
     * show through.
     */
    public RequestData(RequestBuilder call) {
        this.method = call.method;
        this.url = call.url.build();
        this.attributes = call.attributes;
        this.body = call.bodyBuilder.build();
    }

    @Override
    public final ExecutionContext getCoroutineContext() {
        // Always throws: this request carries no coroutine context.
        throw new IllegalStateException("Call is not initialized");
    }
}
