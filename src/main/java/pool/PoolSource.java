package pool;

import app.pool.PoolRefreshContinuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Pool source: a flow from get, suspending collection, and full list replacement.
 */
public interface PoolSource {
    Flow get();
    Object collectPools(ContinuationImpl $completion);
    Object replacePools(List pools, PoolRefreshContinuation continuation);
}
