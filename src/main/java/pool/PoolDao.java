package pool;

import app.payload.PayloadEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

/**
 * Stored pool entities: a suspending insert plus a query returned by get.
 */
public interface PoolDao {

  public Object insertPool(PayloadEntity pool, ContinuationImpl $completion);

  Flow get();
}
