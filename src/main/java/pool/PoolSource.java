package pool;

import app.pool.PoolRefreshContinuation;

import bk.c;

import app.coroutine.i_2;

import java.util.List;

/**
 * Pool source: a flow from get, suspending collection, and full list replacement.
 */
public interface PoolSource {
    i_2 get();
    Object collectPools(c $completion);
    Object replacePools(List pools, PoolRefreshContinuation continuation);
}
