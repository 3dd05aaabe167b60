/*
 * Keeps the coroutine state for the suspending LockHolder.decode, holding the reader across
 * suspension. Resuming re-enters decode with this frame, and the sign bit in label marks the
 * resumption.
 */
package codec;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.EOFException;

public final class DecodeContinuation extends ContinuationImpl {

    public ej.d reader;

    public Object result;

    public int label;

    public DecodeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws EOFException {
        result = obj;
        label |= Integer.MIN_VALUE;
        return LockHolder.decode(null, this);
    }
}
