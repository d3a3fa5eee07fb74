/*
 * Reads and writes the tasks table through the Room database with hand-written SQL. Every read
 * goes through query, which maps each cursor row to a TaskEntity. Every insert, update and delete
 * goes through the static write, which binds the arguments and runs the statement in a
 * transaction. AlarmDaoImpl reuses write and placeholders.
 */
package app.data.alarm;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.TaskEntity;

/**
 * TaskDao on the Room database, written by hand: every value is a bound parameter.
 */
public final class TaskDaoImpl implements TaskDao {
    /**
     * This overlap test binds its two parameters as (end, start): a task counts when it starts no
     * later than the range end and ends after the range start. For the day range 00:00:00.000 to
     * 23:59:59.999, a task ending exactly at midnight is left out, while one starting at
     * 23:59:59.999 is kept. Callers append the ORDER BY column.
     */
    private static final String OVERLAPS = "SELECT * FROM tasks WHERE startDate <= ? AND endDate > ? ORDER BY ";

    private final RoomDatabase db;

    public TaskDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<TaskEntity> getTasksBetween(long start, long end) {
        // Same rows and order as getEndingBetween.
        return getEndingBetween(start, end);
    }

    @Override
    public List<TaskEntity> getEndingBetween(long start, long end) {
        return query(OVERLAPS + "startDate ASC", end, start);
    }

    @Override
    public List<TaskEntity> getStartingBetween(long start, long end) {
        return query(OVERLAPS + "startDate DESC", end, start);
    }

    @Override
    public List<TaskEntity> getByDateRange(long start, long end) {
        return query(OVERLAPS + "endDate ASC", end, start);
    }

    @Override
    public List<TaskEntity> getByPriorityRange(long start, long end) {
        return query(OVERLAPS + "endDate DESC", end, start);
    }

    @Override
    public List<TaskEntity> getActive() {
        return query("SELECT * FROM tasks ORDER BY startDate ASC");
    }

    @Override
    public List<TaskEntity> getPending() {
        return query("SELECT * FROM tasks ORDER BY startDate DESC");
    }

    @Override
    public List<TaskEntity> getAll() {
        return query("SELECT * FROM tasks ORDER BY endDate ASC");
    }

    @Override
    public List<TaskEntity> getAllSorted() {
        return query("SELECT * FROM tasks ORDER BY endDate DESC");
    }

    @Override
    public List<TaskEntity> getDone() {
        // There is no filter and no ORDER BY, so this returns every task in the database's own
        // order.
        return query("SELECT * FROM tasks");
    }

    @Override
    public TaskEntity getById(long id) {
        List<TaskEntity> tasks = query("SELECT * FROM tasks WHERE id = ?", id);
        // id is matched exactly; the result is null when no row has it.
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    @Override
    public long insert(TaskEntity task) {
        // The id field is not part of the insert, so the database assigns a new row id, which
        // executeInsert returns boxed as Long.
        return (Long) write("INSERT INTO tasks (text, color, startDate, endDate, priority, isDone, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?)",
                true, task.text, task.color, task.startDate, task.endDate, task.priority, task.isDone ? 1 : 0, task.isDeleted ? 1 : 0);
    }

    @Override
    public int update(TaskEntity task) {
        // Returns the number of rows changed, which is 0 when no task has task.id.
        return (Integer) write("UPDATE tasks SET text = ?, color = ?, startDate = ?, endDate = ?, priority = ?, isDone = ?, isDeleted = ? WHERE id = ?",
                false, task.text, task.color, task.startDate, task.endDate, task.priority, task.isDone ? 1 : 0, task.isDeleted ? 1 : 0, task.id);
    }

    @Override
    public int delete(long taskId) {
        return (Integer) write("DELETE FROM tasks WHERE id = ?", false, taskId);
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        write("DELETE FROM tasks WHERE id IN (" + placeholders(ids.size()) + ")", false, ids.toArray());
    }

    private List<TaskEntity> query(String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        List<TaskEntity> tasks = new ArrayList<>();
        // try-with-resources closes the cursor even when mapping a row throws.
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                tasks.add(new TaskEntity(c.getString(c.getColumnIndexOrThrow("text")), c.getInt(c.getColumnIndexOrThrow("color")),
                        c.getLong(c.getColumnIndexOrThrow("startDate")), c.getLong(c.getColumnIndexOrThrow("endDate")),
                        c.getInt(c.getColumnIndexOrThrow("priority")), c.getInt(c.getColumnIndexOrThrow("isDone")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("isDeleted")) != 0, c.getLong(c.getColumnIndexOrThrow("id"))));
            }
        }
        return tasks;
    }

    /** Runs one statement in a transaction; returns the new row id (insert) or the changed row count. */
    static Object write(RoomDatabase db, String sql, boolean insert, Object... args) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // SQLite parameters are numbered from 1. Apart from null and String, every argument
            // must be a Number, which is why callers turn booleans into 1 or 0; any other type
            // fails the cast.
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof String) {
                statement.bindString(i + 1, (String) arg);
            } else {
                statement.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
        // Binding happens before the transaction. setTransactionSuccessful runs only if the
        // statement completed, so endTransaction in finally rolls back on an exception.
        db.beginTransaction();
        try {
            Object result = insert ? (Object) statement.executeInsert() : (Object) statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    private Object write(String sql, boolean insert, Object... args) {
        return write(db, sql, insert, args);
    }

    static String placeholders(int count) {
        // For 3 this gives "?, ?, ?"; for 0 it gives an empty string.
        return String.join(", ", Collections.nCopies(count, "?"));
    }
}
