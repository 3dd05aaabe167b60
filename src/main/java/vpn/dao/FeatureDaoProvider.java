/*
 * Implements PoolDao by forwarding insert and read calls to the database's PoolRepository.
 */
package vpn.dao;

import kotlinx.coroutines.flow.Flow;

import com.vpnapp.persistent.VpnDatabase;

import kotlin.coroutines.Continuation;

import app.pool.PayloadEntity;

import pool.PoolDao;
import pool.PoolRepository;

public final class FeatureDaoProvider implements PoolDao {

  public final PoolRepository dao;

  /**
   * The repository is fetched once at construction and used for both calls.
   */
  public FeatureDaoProvider(VpnDatabase db) { this.dao = db.poolRepository(); }

  @Override public final Object insertPool(PayloadEntity entry, Continuation continuation) {
    // The entry and continuation go through unchanged, and so does the suspend result.
    return dao.insertPool(entry, continuation);
  }

  @Override public final Flow get() {
    return dao.get();
  }
}
