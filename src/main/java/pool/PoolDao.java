/*
 * Gives access to stored pool payloads through a suspending insert and a Flow of the stored rows.
 */
package pool;

import app.pool.PayloadEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PoolDao {

  public Object insertPool(PayloadEntity pool, Continuation $completion);

  Flow get();
}
