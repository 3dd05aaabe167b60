/*
 * Packet whose content is written into a channel by a LogCoroutine handler. Length and trailer are
 * always null, and the body reports the content type given to the constructor.
 */
package transport;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.zenviro.LogCoroutine;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.ktor.http.ContentType;
import io.ktor.http.Headers;

import io.ktor.utils.io.g0_2;

import kotlin.Unit;

public final class StreamPacket extends Packet {
    public final LogCoroutine handler;
    public final ContentType body;

    public StreamPacket(final LogCoroutine handler, final ContentType body) {
        super();
        this.handler = handler;
        this.body = body;
    }

    @Override public Long getLength() {
        return null;
    }

    @Override public ContentType getBody() {
        return this.body;
    }

    @Override public Headers getTrailer() {
        return null;
    }

    /**
     * Runs the handler on the channel. A suspension marker passes through unchanged so the caller
     * can suspend; any finished result becomes Unit.
     */
    public final Object process(final g0_2 channel, final ContinuationImpl continuation) {
        final Object invoke = this.handler.invoke(channel, continuation);
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
    }
}
