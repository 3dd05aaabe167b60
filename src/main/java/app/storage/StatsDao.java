/*
 * Synchronous accessor pair that reads and saves a LastKnownVersionRecord.
 */
package app.storage;

import app.version.LastKnownVersionRecord;

public interface StatsDao {
    LastKnownVersionRecord getStats();

    void saveStats(LastKnownVersionRecord stats);
}
