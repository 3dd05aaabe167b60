/*
 * Each call uses kind to pick a DAO type for captureA and a row type for captureB, casts both, and
 * writes the row through that DAO's adapter on the SQLiteConnection passed as arg. The insert runs
 * on the caller's connection instead of opening its own. It always returns Unit. If the captures
 * do not match the types that kind names, the cast throws ClassCastException before anything is
 * written.
 */
package app.ui

import androidx.sqlite.SQLiteConnection

/**
 * Room write blocks of the DAOs, moved here from [ComposeCallback] (same kinds): each inserts
 * captureB through the insert adapter of the DAO in captureA, on the connection it is given.
 */
class CapturingLambda(
    val kind: Int,
    val captureA: Any?,
    val captureB: Any?,
) : Function1<Any?, Any?> {
    /**
     * Kinds 5 to 9, 11, 12 and 28 have their own branch. Any other kind, 10 included, falls
     * through to the settings insert.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            5 -> {
                // Kinds 5, 6, 8, 9 and 28 insert through a field named insertAdapter, kinds 7, 11
                // and 12 through one named converter, and the fallback through helper. A branch
                // must use the field its captured class really has.
                val dao = captureA as app.storage.StatsDaoImpl
                val value = captureB as app.version.LastKnownVersionRecord
                val con = arg as SQLiteConnection
                dao.insertAdapter.insert(con, value)
                return Unit
            }
            6 -> {
                // Kind 6 takes the repository class itself as the DAO and reads its insertAdapter.
                val dao = captureA as app.repository.VpnStatsRepositoryImpl
                val entity = captureB as app.stats.VpnStatsRecord
                val conn = arg as SQLiteConnection
                dao.insertAdapter.insert(conn, entity)
                return Unit
            }
            7 -> {
                val dao = captureA as app.geolocation.GeolocationDaoImpl
                val entity = captureB as app.geo.IpInfo
                val conn = arg as SQLiteConnection
                dao.converter.insert(conn, entity)
                return Unit
            }
            8 -> {
                val dao = captureA as app.vpnconfig.VpnConfigDaoImpl
                val value = captureB as app.config5.VpnConfigPersistent
                val conn = arg as SQLiteConnection
                dao.insertAdapter.insert(conn, value)
                return Unit
            }
            9 -> {
                val adapter = captureA as vpnconfigdao.VpnGlobalConfigDao
                val config = captureB as app.config5.VpnGlobalConfigPersistent
                val db = arg as SQLiteConnection
                adapter.insertAdapter.insert(db, config)
                return Unit
            }
            11 -> {
                val store = captureA as pool.PoolRepository
                val config = captureB as app.pool.PayloadEntity
                val db = arg as SQLiteConnection
                store.converter.insert(db, config)
                return Unit
            }
            12 -> {
                val repo = captureA as protocol.ProtocolRepository
                val protocolRecord = captureB as app.protocol.VpnProtocolRecord
                val db = arg as SQLiteConnection
                repo.converter.insert(db, protocolRecord)
                return Unit
            }
            28 -> {
                val helper = captureA as database.ConfigDaoImpl
                val config = captureB as connection.config.ConnectionConfigPersistent
                val conn = arg as SQLiteConnection
                helper.insertAdapter.insert(conn, config)
                return Unit
            }
            else -> {
                // An unknown kind ends here, so it writes a SettingsRecord if the captures cast,
                // and throws otherwise.
                val dao = captureA as settingsdao.SettingsDaoImpl
                val settings = captureB as app.settings.SettingsRecord
                val con = arg as SQLiteConnection
                dao.helper.insert(con, settings)
                return Unit
            }
        }
    }
}
