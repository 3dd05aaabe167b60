/*
 * Keeps the coroutine state for the suspending LockHolder.parse, holding the parser across
 * suspension. Resuming sets the sign bit of label and re-enters parse with this frame.
 */
package codec;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ll.a_2;

public final class ParseContinuation extends ContinuationImpl {

    public a_2 parser;

    public Object result;

    public int label;

    public ParseContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return LockHolder.parse(null, null, this);
    }
}
