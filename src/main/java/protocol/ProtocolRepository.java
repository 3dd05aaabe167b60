/*
 * Implements ProtocolDao on a RoomDatabase. Inserts run as a blocking transactional write through
 * a CapturingLambda that captures the repository and the record. Observation is a Flow over the
 * vpn_protocol table, with its query supplied by QueryDispatcher(19).
 */
package protocol;

import app.storage.GeneratedInsertAdapter;

import app.ui.CapturingLambda;

import app.webview.QueryDispatcher;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.protocol.VpnProtocolRecord;

import kotlinx.coroutines.flow.Flow;

public final class ProtocolRepository implements ProtocolDao {

    public final GeneratedInsertAdapter converter;

    public final RoomDatabase database;

    public ProtocolRepository(final RoomDatabase database) {
        this.converter = new GeneratedInsertAdapter(5);
        this.database = database;
    }

    @Override
    public void insertProtocol(final VpnProtocolRecord protocol) {
        // This call blocks the calling thread until the write transaction finishes.
        DBUtil.performBlocking(database, false, true, new CapturingLambda(12, this, protocol));
    }

    @Override
    public Flow observeProtocols() {
        final String[] array = {"vpn_protocol"};
        // The flow emits again whenever the vpn_protocol table changes.
        return FlowUtil.createFlow(database, false, array, new QueryDispatcher(19));
    }
}
