/*
 * Reads and writes the table active_pool_persistent through Room and the database given to the
 * constructor: get gives a Flow of its query, collectPools runs that query once as a suspending
 * read, and replacePools swaps the table's rows for a new list through the one insert adapter
 * built in the constructor.
 */
package pool;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.storage.GeneratedInsertAdapter;
import app.webview.QueryDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * The nodes of the active pool (table active_pool_persistent): observed, read once, or replaced as
 * a whole.
 */
public final class PoolDaoImpl implements PoolSource {
    public final RoomDatabase database;
    public final GeneratedInsertAdapter converter;

    public PoolDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.converter = new GeneratedInsertAdapter(3);
    }

    @Override
    public Flow get() {
        // Passing the table name lets Room run the query again and emit whenever
        // active_pool_persistent changes.
        return FlowUtil.createFlow(database, false, new String[]{"active_pool_persistent"}, new QueryDispatcher(16));
    }

    @Override
    public Object collectPools(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new QueryDispatcher(16), continuation);
    }

    @Override
    public Object replacePools(final List pools, Continuation continuation) {
        // The old nodes are deleted and the new ones inserted in one write transaction.
        return DBUtil.performSuspending(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM active_pool_persistent");
            try {
                statement.step();
            } finally {
                // Closing in finally releases the statement even if the delete throws.
                statement.close();
            }
            // The insert shares the delete's transaction, so a failing insert rolls the delete
            // back; an empty list leaves the table empty.
            converter.insert(connection, pools);
            return Unit.INSTANCE;
        }, continuation);
    }
}
