/*
 * Drives one reminder through its whole life in a Robolectric-run app: a stored task gets an alarm
 * time in its editor, and saving writes an alarm row and schedules an AlarmManager alarm. The test
 * then fires the scheduled PendingIntent, checks the posted notification and feeds its tap intent
 * back into the running activity. It moves the time, then removes the alarm. After each save,
 * assertStored waits for the schedule to settle and checks that the database row and the scheduled
 * alarm agree.
 */
package com.obvovo.paralleus;

import static com.obvovo.paralleus.EditorTest.HOUR;
import static com.obvovo.paralleus.EditorTest.MINUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import com.obvovo.paralleus.reminder.ReminderReceiver;

import app.db.AlarmEntity;
import app.model.TaskColor;
import app.taskdetail.TaskDetailFragment;

/** A task's reminder is set in the editor, scheduled, fires a notification that opens the task, is moved and removed. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void aReminderIsScheduledNotifiesOpensItsTaskAndIsMovedAndRemoved() throws Exception {
        // Times are offsets from the day start returned for offset 0; the task runs 18:00-19:00
        // and the reminder is first set for 17:45, fifteen minutes earlier.
        long day = EditorTest.dayStart(0);
        long id = EditorTest.storeTask("Call mum", TaskColor.PINK, day + 18 * HOUR, day + 19 * HOUR);
        AppRunner app = AppRunner.start();

        TaskDetailFragment editor = EditorTest.openBlock(app);
        EditorTest.pickDateTime(app, R.id.buttonSignalPicker, day + 17 * HOUR + 45 * MINUTE);
        // The picked time reaches the editor asynchronously, so the test waits for an alarm to
        // exist before checking that the first alarm gets id 1.
        app.waitFor(() -> editor.initialAlarm != null);
        assertEquals(1, editor.initialAlarm.id);
        assertEquals(editor.formatTime(day + 17 * HOUR + 45 * MINUTE), EditorTest.label(app, R.id.buttonSignalPicker));
        assertEquals(View.VISIBLE, app.view(R.id.removeSignal).getVisibility());
        EditorTest.press(app, R.id.buttonSaveTask);
        EditorTest.home(app);
        assertStored(app, id, day + 17 * HOUR + 45 * MINUTE);

        // It rings: the broadcast reaches ReminderReceiver, which posts the notification.
        ShadowAlarmManager.ScheduledAlarm alarm = EditorTest.scheduled().get(0);
        // The PendingIntent's saved intent is what the alarm will deliver, so its component must
        // name ReminderReceiver.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), broadcast.getComponent().getClassName());
        // send() delivers the broadcast as if the alarm had fired; the notification is posted
        // asynchronously, hence the wait for one notification.
        alarm.operation.send();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE));
        app.waitFor(() -> notifications.size() == 1);
        // The notification is looked up under id 1, the same number as the alarm's id asserted
        // earlier.
        Notification notification = notifications.getNotification(1);
        assertEquals("Call mum", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Its tap reaches the running activity (singleTop) and opens the task.
        PendingIntent content = notification.contentIntent;
        Intent tap = shadowOf(content).getSavedIntent();
        assertEquals(ActivityParalleus.class.getName(), tap.getComponent().getClassName());
        // The fallback -1 makes a missing "taskIdFromAlarm" extra fail the check instead of
        // passing by chance.
        assertEquals(id, tap.getLongExtra("taskIdFromAlarm", -1L));
        // The intent is handed to onNewIntent directly, because with singleTop the running
        // activity receives it rather than a new instance.
        app.activity.onNewIntent(tap);
        TaskDetailFragment fromTap = EditorTest.editor(app);
        assertEquals(id, fromTap.getTaskId());
        assertEquals(fromTap.formatTime(day + 17 * HOUR + 45 * MINUTE), EditorTest.label(app, R.id.buttonSignalPicker));

        // A new time keeps the alarm's id and replaces its schedule.
        EditorTest.pickDateTime(app, R.id.buttonSignalPicker, day + 17 * HOUR + 30 * MINUTE);
        // Waits until the editor's alarm holds 17:30; assertStored then still expects id 1 and
        // exactly one scheduled alarm, so the move must replace the old schedule, not add a second
        // one.
        app.waitFor(() -> fromTap.initialAlarm.time == day + 17 * HOUR + 30 * MINUTE);
        EditorTest.press(app, R.id.buttonSaveTask);
        EditorTest.home(app);
        assertStored(app, id, day + 17 * HOUR + 30 * MINUTE);

        // Removing it cancels the alarm and deletes its row and its notification.
        EditorTest.openBlock(app);
        app.click(R.id.removeSignal);
        // Removing hides the remove button and resets the picker label to the no-signal text
        // before anything is saved.
        assertEquals(View.GONE, app.view(R.id.removeSignal).getVisibility());
        assertEquals(app.activity.getString(R.string.no_signal), EditorTest.label(app, R.id.buttonSignalPicker));
        EditorTest.press(app, R.id.buttonSaveTask);
        EditorTest.home(app);
        // After saving, no alarm row, no scheduled alarm and no notification may remain.
        assertTrue(EditorTest.alarms().isEmpty());
        assertTrue(EditorTest.scheduled().isEmpty());
        assertEquals(0, notifications.size());
    }

    /** One alarm row (id 1) for the task at this time, and one alarm scheduled at it for ReminderReceiver. */
    private static void assertStored(AppRunner app, long taskId, long time) {
        // Waits for both the count and the trigger time, so the checks below see the settled
        // schedule rather than an earlier one.
        app.waitFor(() -> EditorTest.scheduled().size() == 1 && EditorTest.scheduled().get(0).getTriggerAtMs() == time);
        List<AlarmEntity> rows = EditorTest.alarms();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).alarmId);
        assertEquals(taskId, rows.get(0).taskId);
        assertEquals(time, rows.get(0).time);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = EditorTest.scheduled();
        assertEquals(1, scheduled.size());
        assertEquals(time, scheduled.get(0).getTriggerAtMs());
        // The "alarmId" extra ties the scheduled broadcast to row id 1; -1 as fallback makes a
        // missing extra fail.
        assertEquals(1, shadowOf(scheduled.get(0).operation).getSavedIntent().getIntExtra("alarmId", -1));
    }
}
