/*
 * Holds the Room migration from schema version 1 to 2, which adds the alarms table.
 */
package app.data.alarm;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 2 added the reminders: a version 1 database gets the alarms table.
 */
public final class DatabaseMigrations {
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // IF NOT EXISTS leaves an existing alarms table untouched; the columns match
            // AlarmEntity, keyed by taskId.
            db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`taskId` INTEGER NOT NULL, `alarmId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `text` TEXT NOT NULL, `color` INTEGER NOT NULL, `isShown` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        }
    };

    private DatabaseMigrations() {
    }
}
