/*
 * Describes a pool source: an observable Flow, a suspending collect, and a suspending replacement
 * from a given list.
 */
package pool;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface PoolSource {
    Flow get();
    Object collectPools(Continuation $completion);
    Object replacePools(List pools, Continuation continuation);
}
