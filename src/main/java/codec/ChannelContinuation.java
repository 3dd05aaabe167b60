/*
 * Keeps the coroutine state for the suspending ProxyManager.transfer. Its fields hold the channel,
 * state, owner and reader across suspension points.
 */
package codec;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.ktor.utils.io.t_2;

public final class ChannelContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public t_2 channel;

    public ej.h_2 state;

    public ChannelHandler owner;

    public ej.d reader;

    public ChannelContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks a resumption, so transfer reuses this frame instead of
        // creating a new one.
        label |= Integer.MIN_VALUE;
        return ProxyManager.transfer(null, null, null, this);
    }
}
