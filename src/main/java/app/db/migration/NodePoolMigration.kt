/*
 * Room migration step whose migrate runs a single ALTER TABLE; the companion holds the instance
 * for schema versions 1 to 2.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Добавляет колонку node_pool_id в таблицу active_pool_persistent.
 */
class NodePoolMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing rows get NULL in the new column, since no default or NOT NULL is given.
        db.execSQL("ALTER TABLE active_pool_persistent ADD COLUMN node_pool_id TEXT")
    }

    companion object {
        /** Миграция с версии 1 на 2. */
        val MIGRATION_1_2 = NodePoolMigration(1, 2)
    }
}
