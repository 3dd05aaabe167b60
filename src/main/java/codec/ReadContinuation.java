/*
 * Keeps the coroutine state for the suspending LockHolder.read. It carries the buffer, channel,
 * source and read position across suspension, so resuming via invokeSuspend re-enters read with
 * this frame and the sign bit set in label.
 */
package codec;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.ktor.utils.io.m_2;
import io.ktor.utils.io.q0_2;

public final class ReadContinuation extends ContinuationImpl {
    public Object buffer;

    public q0_2 channel;

    public m_2 source;

    public Object result;

    public int label;

    public long position;

    public ReadContinuation(kotlin.coroutines.Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return LockHolder.read(null, null, null, null, 0L, this);
    }
}
