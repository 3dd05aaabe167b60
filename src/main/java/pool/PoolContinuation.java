/*
 * Keeps the coroutine state for PoolManager.savePools. It carries an iterator, a collector and a
 * counter across suspensions, and resuming re-enters savePools with the stored owner and this
 * frame, with the sign bit set in label.
 */
package pool;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class PoolContinuation extends ContinuationImpl {

    public final PoolManager owner;

    public int label;

    public Object result;

    public Iterator iterator;
    public PoolManager collector;

    public int counter;

    public PoolContinuation(final PoolManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        return PoolManager.savePools(owner, null, this);
    }
}
