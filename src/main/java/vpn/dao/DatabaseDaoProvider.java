package vpn.dao;

import kotlinx.coroutines.flow.Flow;
import app.pool.ProtocolSwitchMap;

import com.vpnapp.persistent.VpnDatabase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import pool.PoolSource;
import pool.PoolSourceDao;

/**
 * Forwards every PoolSource call to a DAO that is fetched once from the database, in the
 * constructor.
 */
public final class DatabaseDaoProvider implements PoolSource {

  public final PoolSourceDao dao;

  public DatabaseDaoProvider(VpnDatabase db) { this.dao = db.poolSourceDao(); }

  /**
   * Returns the DAO result unchanged, with no extra handling.
   */
  @Override public final Object replacePools(List pools, ProtocolSwitchMap schema) {
    return dao.replacePools(pools, schema);
  }

  @Override public final Object collectPools(ContinuationImpl continuation) {
    return dao.collectPools(continuation);
  }

  @Override public final Flow get() {
    return dao.get();
  }
}
