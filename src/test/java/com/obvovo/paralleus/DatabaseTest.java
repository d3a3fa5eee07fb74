/*
 * Works on the Room DAOs and the alarms repository directly, with every database call inside
 * AppRunner.onIo because Room refuses the test's main thread. One test checks reads within a day's
 * range, updates, alarm replacement and deletes; the other writes a version-1 database file by
 * hand before start and checks that the app opens it with its task kept and the alarms table
 * usable.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.data.alarm.AlarmDao;
import app.data.alarm.TaskDao;
import app.db.AlarmEntity;
import app.db.TaskEntity;
import app.model.Alarm;
import app.model.DateRange;
import app.model.SimpleDate;
import app.model.TaskColor;

/** The Room database behind every job: tasks and alarms stored, read back, updated and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void tasksAndAlarmsAreStoredReadUpdatedAndDeleted() {
        AppRunner app = AppRunner.start();
        TaskDao tasks = app.app().database.taskDao();
        AlarmDao alarms = app.app().database.alarmDao();
        DateRange day = new SimpleDate(2026, 0, 10).getDayRange();
        // One hour in milliseconds.
        long hour = 3_600_000L;
        long id = AppRunner.addTask("Plan", TaskColor.TEAL.ordinal(), day.start + 9 * hour, day.start + 10 * hour);
        // Before ends exactly at day.start and Night runs two hours past day.end, so the two edges
        // of the range are both tested.
        AppRunner.addTask("Before", 0, day.start - 2 * hour, day.start);
        AppRunner.addTask("Night", 0, day.end - hour, day.end + 2 * hour);
        AppRunner.onIo(() -> {
            List<TaskEntity> inDay = tasks.getTasksBetween(day.start, day.end);
            // A task that ends exactly at the day's first millisecond is not in that day.
            assertEquals(Arrays.asList("Plan", "Night"), Arrays.asList(inDay.get(0).text, inDay.get(1).text));
            assertEquals(TaskColor.TEAL.ordinal(), tasks.getById(id).color);

            // Arguments follow the tasks table's columns: text, color, startDate, endDate,
            // priority, isDone, isDeleted, id; reusing Plan's id makes this an update of that row.
            tasks.update(new TaskEntity("Plan B", 1, day.start + 9 * hour, day.start + 11 * hour, 0, true, false, id));
            assertEquals("Plan B", tasks.getById(id).text);
            assertTrue(tasks.getById(id).isDone);

            app.app().alarmsRepository.setAlarm(new Alarm(5, id, day.start + 8 * hour, "Plan B", TaskColor.PINK, false));
            // A second alarm with id 5 replaces the first: one row remains, holding the later
            // call's 7:00 time.
            app.app().alarmsRepository.setAlarm(new Alarm(5, id, day.start + 7 * hour, "Plan B", TaskColor.PINK, false));
            assertEquals(1, alarms.getAll().size());
            Alarm stored = app.app().alarmsRepository.getAll().get(0);
            assertEquals(day.start + 7 * hour, stored.time);
            assertEquals(TaskColor.PINK, stored.color);
            assertEquals(5, alarms.getByTaskId(id).alarmId);

            alarms.deleteById(5);
            assertNull(alarms.getByTaskId(id));
            tasks.deleteByIds(Arrays.asList(id));
            assertNull(tasks.getById(id));
            // With Plan deleted, Before and Night remain.
            assertEquals(2, tasks.getDone().size());
            return null;
        });
    }

    @Test
    public void aVersionOneDatabaseGetsTheAlarmsTable() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("database");
        file.getParentFile().mkdirs();
        // Removing any earlier file makes the hand-written version-1 file the one the app opens.
        file.delete();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`text` TEXT NOT NULL, `color` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        v1.execSQL("INSERT INTO tasks (text, color, startDate, endDate, priority, isDone, isDeleted) VALUES ('Kept', 2, 0, 3600000, 0, 0, 0)");
        // Version 1 holds only the tasks table; opening it at start must add the alarms table
        // while keeping the Kept row.
        v1.setVersion(1);
        v1.close();

        AppRunner app = AppRunner.start();
        AppRunner.onIo(() -> {
            assertEquals("Kept", app.app().database.taskDao().getDone().get(0).text);
            // Arguments are task id, alarm id, time, text, color ordinal and isShown, in the order
            // AppComponent.setAlarm uses.
            app.app().database.alarmDao().insert(new AlarmEntity(1, 1, 0, "Kept", 2, false));
            assertEquals(1, app.app().database.alarmDao().getAll().size());
            return null;
        });
    }
}
