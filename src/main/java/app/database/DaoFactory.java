/*
 * Supplies one data-access object over a shared VpnDatabase_Impl each time it is invoked, with the
 * variant fixed at construction choosing the type. Variants 0 to 5 give, in order, StatsDaoImpl,
 * SettingsDaoImpl, GeolocationDaoImpl, ServerRepository, SelectedServerRepository and
 * PoolRepository; any other value gives PoolDaoImpl.
 */
package app.database;

import com.vpnapp.persistent.VpnDatabase_Impl;

import app.config3.SelectedServerRepository;
import app.config3.ServerRepository;
import app.geolocation.GeolocationDaoImpl;
import app.storage.StatsDaoImpl;
import kotlin.jvm.functions.Function0;
import pool.PoolDaoImpl;
import pool.PoolRepository;
import settingsdao.SettingsDaoImpl;

public final class DaoFactory implements Function0 {
    public final int variant;
    public final VpnDatabase_Impl database;

    /**
     * Every object built by this factory receives the same database reference passed here.
     */
    public DaoFactory(VpnDatabase_Impl vpnDatabase_Impl, int variant) {
        this.variant = variant;
        this.database = vpnDatabase_Impl;
    }

    /**
     * Builds a new instance on each call; nothing is cached, so two invocations return two
     * distinct objects. A variant of 6, 7 or -1 returns a PoolDaoImpl.
     */
    @Override
    public final Object invoke() {
        int variant = this.variant;
        VpnDatabase_Impl vpnDatabase_Impl = this.database;
        switch (variant) {
            case 0: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new StatsDaoImpl(vpnDatabase_Impl);
            }
            case 1: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new SettingsDaoImpl(vpnDatabase_Impl);
            }
            case 2: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new GeolocationDaoImpl(vpnDatabase_Impl);
            }
            case 3: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new ServerRepository(vpnDatabase_Impl);
            }
            case 4: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new SelectedServerRepository(vpnDatabase_Impl);
            }
            case 5: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new PoolRepository(vpnDatabase_Impl);
            }
            default: {
                int version = VpnDatabase_Impl.SCHEMA_VERSION;
                return new PoolDaoImpl(vpnDatabase_Impl);
            }
        }
    }
}
