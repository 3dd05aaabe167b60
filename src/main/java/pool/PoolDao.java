package pool;

import app.payload.PayloadEntity;

import bk.c;

import app.coroutine.i_2;

/**
 * Stored pool entities: a suspending insert plus a query returned by get.
 */
public interface PoolDao {

  public Object insertPool(PayloadEntity pool, c $completion);

  i_2 get();
}
