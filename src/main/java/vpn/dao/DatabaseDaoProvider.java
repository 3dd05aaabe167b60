/*
 * Implements PoolSource by forwarding each call to the DAO that the database provides.
 */
package vpn.dao;

import kotlinx.coroutines.flow.Flow;

import com.vpnapp.persistent.VpnDatabase;

import kotlin.coroutines.Continuation;

import java.util.List;

import pool.PoolSource;

public final class DatabaseDaoProvider implements PoolSource {

  public final PoolSource dao;

  /**
   * The DAO is fetched once here and reused for every later call.
   */
  public DatabaseDaoProvider(VpnDatabase db) { this.dao = db.poolSourceDao(); }

  @Override public final Object replacePools(List pools, Continuation continuation) {
    // The suspend result is returned unchanged, so a suspension marker or a value passes straight
    // through to the caller.
    return dao.replacePools(pools, continuation);
  }

  @Override public final Object collectPools(Continuation continuation) {
    return dao.collectPools(continuation);
  }

  @Override public final Flow get() {
    // Returns the DAO's Flow itself; no mapping or buffering is added.
    return dao.get();
  }
}
