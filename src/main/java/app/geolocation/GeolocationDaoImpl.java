/*
 * Implements GeolocationDao on a Room database. A save runs as a blocking database call through
 * DBUtil.performBlocking. Observation builds a Flow that Room runs again whenever the geolocation
 * table is invalidated. Both go through the same database instance.
 */
package app.geolocation;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.geo.IpInfo;
import app.storage.GeneratedInsertAdapter;
import app.ui.CapturingLambda;
import app.webview.QueryDispatcher;

import kotlinx.coroutines.flow.Flow;

public final class GeolocationDaoImpl implements GeolocationDao {
    public final RoomDatabase database;
    public final GeneratedInsertAdapter converter;

    public GeolocationDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter is created once here with code 2 and is kept for the DAO's lifetime.
        this.converter = new GeneratedInsertAdapter(2);
    }

    @Override
    public void saveGeolocation(IpInfo ipInfo) {
        // Passing false for read-only and true for transaction makes the write run inside a
        // transaction. The lambda (code 7) captures this DAO and the record.
        DBUtil.performBlocking(this.database, false, true, new CapturingLambda(7, this, ipInfo));
    }

    @Override
    public Flow observeGeolocation() {
        // The table-name array is what Room watches to decide when to re-emit. QueryDispatcher
        // with code 13 runs the query.
        return FlowUtil.createFlow(this.database, false, new String[]{"geolocation"}, new QueryDispatcher(13));
    }
}
