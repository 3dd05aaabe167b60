/*
 * Stores protocol records and exposes them as an observable Flow.
 */
package protocol;

import app.protocol.VpnProtocolRecord;

import kotlinx.coroutines.flow.Flow;

public interface ProtocolDao {
    void insertProtocol(VpnProtocolRecord protocol);

    Flow observeProtocols();
}
