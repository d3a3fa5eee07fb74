/*
 * Reads and writes the alarms table through the Room database with hand-written SQL. Reads go
 * through one cursor-mapping helper. Writes reuse TaskDaoImpl's static write and placeholders, so
 * each statement runs in its own transaction.
 */
package app.data.alarm;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import app.db.AlarmEntity;

/**
 * AlarmDao on the Room database, written by hand: every value is a bound parameter.
 */
public final class AlarmDaoImpl implements AlarmDao {
    private final RoomDatabase db;

    public AlarmDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<AlarmEntity> getAll() {
        return query("SELECT * FROM alarms");
    }

    @Override
    public List<AlarmEntity> getByTaskIds(List<Long> taskIds) {
        // One ? per id, so three ids give IN (?, ?, ?), with each id bound in list order.
        return query("SELECT * FROM alarms WHERE taskId IN (" + TaskDaoImpl.placeholders(taskIds.size()) + ")", taskIds.toArray());
    }

    @Override
    public AlarmEntity getByTaskId(long taskId) {
        List<AlarmEntity> alarms = query("SELECT * FROM alarms WHERE taskId = ?", taskId);
        // taskId is the table's primary key, so there is at most one row; the result is null when
        // the task has no alarm.
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    @Override
    public void insert(AlarmEntity alarm) {
        // INSERT OR REPLACE makes a second alarm for the same taskId overwrite the first. isShown
        // is stored as 1 or 0 because write binds only strings, nulls and numbers.
        TaskDaoImpl.write(db, "INSERT OR REPLACE INTO alarms (taskId, alarmId, time, text, color, isShown) VALUES (?, ?, ?, ?, ?, ?)",
                true, alarm.taskId, alarm.alarmId, alarm.time, alarm.text, alarm.color, alarm.isShown ? 1 : 0);
    }

    @Override
    public void deleteById(int alarmId) {
        TaskDaoImpl.write(db, "DELETE FROM alarms WHERE alarmId = ?", false, alarmId);
    }

    @Override
    public void deleteByIds(List<Integer> alarmIds) {
        TaskDaoImpl.write(db, "DELETE FROM alarms WHERE alarmId IN (" + TaskDaoImpl.placeholders(alarmIds.size()) + ")", false, alarmIds.toArray());
    }

    private List<AlarmEntity> query(String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        List<AlarmEntity> alarms = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                // isShown comes back true for any non-zero integer, and getColumnIndexOrThrow
                // throws if a column is missing.
                alarms.add(new AlarmEntity(c.getLong(c.getColumnIndexOrThrow("taskId")), c.getInt(c.getColumnIndexOrThrow("alarmId")),
                        c.getLong(c.getColumnIndexOrThrow("time")), c.getString(c.getColumnIndexOrThrow("text")),
                        c.getInt(c.getColumnIndexOrThrow("color")), c.getInt(c.getColumnIndexOrThrow("isShown")) != 0));
            }
        }
        return alarms;
    }
}
