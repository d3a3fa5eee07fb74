/*
 * Covers app start and Back navigation. The first test checks that start leaves Home on screen, a
 * database file named "database" at schema version 2 with alarms and tasks tables, and Monday as
 * week start. It then stores an alarm and runs the application's onCreate again to check that the
 * alarm is scheduled anew. The second test walks between screens and checks that Back from Home
 * exits only on a second press.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chart2.HomeFragment;
import app.model.Alarm;
import app.model.TaskColor;
import app.settings.SettingsFragment;
import ui.days.DaysFragment;

/** Starting the app, and Back. */
@RunWith(RobolectricTestRunner.class)
public class StartAndBackTest {
    @Test
    public void startOpensTheDatabaseReschedulesStoredAlarmsAndShowsHome() {
        AppRunner app = AppRunner.start();
        assertTrue(app.screen() instanceof HomeFragment);
        assertTrue(app.activity.getDatabasePath("database").exists());
        // Database reads run through AppRunner.onIo rather than on the main thread.
        int version = AppRunner.onIo(() -> app.app().database.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(2, version);
        String tables = AppRunner.onIo(() -> {
            SupportSQLiteDatabase db = app.app().database.getOpenHelper().getReadableDatabase();
            StringBuilder names = new StringBuilder();
            // The names are joined with a trailing space, so that contains("alarms ") does not
            // match a longer name that only begins with it.
            try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name")) {
                while (c.moveToNext()) names.append(c.getString(0)).append(' ');
            }
            return names.toString();
        });
        assertTrue(tables, tables.contains("alarms ") && tables.contains("tasks "));
        assertEquals(PreferencesStore.WeekStart.MONDAY, app.app().settings.getWeekStart());

        // A stored reminder is scheduled again when the process starts.
        long time = System.currentTimeMillis() + 3_600_000L;
        AppRunner.onIo(() -> {
            app.app().alarmsRepository.setAlarm(new Alarm(7, 1L, time, "Call", TaskColor.RED, false));
            return null;
        });
        // Running onCreate again repeats the start-up work, which must schedule the stored alarm.
        app.app().onCreate();
        app.settle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm is expected, at the stored time, not one per start.
        assertEquals(1, scheduled.size());
        assertEquals(time, scheduled.get(0).getTriggerAtMs());
    }

    @Test
    public void backReturnsToThePreviousScreenAndExitsOnlyOnASecondPressOnHome() {
        AppRunner app = AppRunner.start();
        app.openFromMenu(R.id.viewSettings);
        assertTrue(app.screen() instanceof SettingsFragment);
        app.click(R.id.imageBack);
        assertTrue(app.screen() instanceof HomeFragment);

        app.openFromMenu(R.id.viewDays);
        assertTrue(app.screen() instanceof DaysFragment);
        app.back();
        assertTrue(app.screen() instanceof HomeFragment);

        app.back();
        // The first Back on Home only shows the toast and leaves the activity running; only the
        // second one finishes it.
        assertEquals(app.activity.getString(R.string.double_tap_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
        app.back();
        assertTrue(app.activity.isFinishing());
    }
}
