/*
 * Implements PoolDao on a RoomDatabase. An insert runs the write as a suspending database
 * operation through a CapturingLambda that captures this repository and the entity. Reads are a
 * Flow over the pool_entity table, with the query supplied by QueryDispatcher(18).
 */
package pool;

import app.storage.GeneratedInsertAdapter;

import app.ui.CapturingLambda;

import app.webview.QueryDispatcher;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.pool.PayloadEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PoolRepository implements PoolDao {
  public final GeneratedInsertAdapter converter;

  public final RoomDatabase pool;

  public PoolRepository(final RoomDatabase pool) {
    converter = new GeneratedInsertAdapter(4);
    this.pool = pool;
  }

  @Override
  public Object insertPool(final PayloadEntity entity, Continuation continuation) {
    // The flags ask for a writable operation run inside a transaction.
    Object result = DBUtil.performSuspending(pool, false, true, new CapturingLambda(11, this, entity), continuation);
    // If the call suspended, the marker is passed up so the caller suspends too. Otherwise the
    // block's result is dropped and Unit is returned.
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Flow get() {
    String[] array = new String[]{"pool_entity"};
    // The flow runs the query again whenever the pool_entity table changes.
    return FlowUtil.createFlow(pool, false, array, new QueryDispatcher(18));
  }
}
