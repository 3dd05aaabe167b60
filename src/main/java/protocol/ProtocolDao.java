package protocol;

import app.protocol.VpnProtocolRecord;

import app.coroutine.i_2;

/**
 * Protocol records: a blocking insert and an observable query of stored records.
 */
public interface ProtocolDao {
    void insertProtocol(VpnProtocolRecord protocol);

    i_2 observeProtocols();
}
