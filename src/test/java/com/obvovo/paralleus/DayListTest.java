/*
 * Exercises Home's delete-day button and the day's task list with tasks and alarms stored before
 * start, then checks the database, AlarmManager's scheduled alarms and the posted notifications.
 * Times come from at(), whole hours on days counted from today, so they equal stored and scheduled
 * millis exactly. The list loads asynchronously, so rows are read through rows(), which settles
 * and scrolls until each adapter position has a view, and checks wait through assertSoon.
 * Selection mode is read from the selection bar's top constraint, not from its visibility.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import app.db.TaskEntity;
import app.dialogs.TasksOneDayFragment;
import app.model.Alarm;
import app.model.TaskColor;
import app.reminder.ReminderUtilsKt;
import app.taskdetail.TaskDetailFragment;
import com.obvovo.paralleus.customviews.ImageButton48Center;

/** Deleting a day from Home, a day's task list, and multi-select delete. */
@RunWith(RobolectricTestRunner.class)
public class DayListTest {
    @Test
    public void deleteDayOnHomeRemovesThatDaysTasksAlarmsAndNotificationsOnly() {
        // Today holds Work and Night, which runs from yesterday 22:00 to 2:00 today; Evening ends
        // exactly at today's midnight and Trip is tomorrow, so both lie outside today.
        long work = task("Work", at(0, 9), at(0, 17));
        task("Night", at(-1, 22), at(0, 2));
        task("Evening", at(-1, 20), at(0, 0));
        long trip = task("Trip", at(1, 9), at(1, 10));
        // Work's alarm 1 and Trip's alarm 2 both ring tomorrow; after start both are found
        // scheduled.
        alarm(1, work, at(1, 7));
        alarm(2, trip, at(1, 8));
        AppRunner app = AppRunner.start();
        // Posts a notification for each stored alarm, so the delete can be seen removing exactly
        // one.
        ReminderUtilsKt.showReminderNotification(app.activity, alarmsOf(app).get(0));
        ReminderUtilsKt.showReminderNotification(app.activity, alarmsOf(app).get(1));
        assertEquals(2, alarmManager(app).getScheduledAlarms().size());

        // The confirm dialog is read only after settle has run the click's work.
        press(app.view(R.id.buttonDeleteDay));
        app.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Home reloaded the emptied day: no chart, no list or delete button.
        assertSoon(app, View.GONE, () -> app.view(R.id.chartView).getVisibility());
        assertEquals(View.GONE, app.view(R.id.buttonDeleteDay).getVisibility());
        assertEquals(View.GONE, app.view(R.id.buttonTaskList).getVisibility());
        // Work and Night are deleted; Evening and Trip are kept.
        assertEquals(Arrays.asList("Evening", "Trip"), names(app.tasks()));
        assertEquals(1, alarmsOf(app).size());
        assertEquals(2, alarmsOf(app).get(0).id);
        assertEquals(1, alarmManager(app).getScheduledAlarms().size());
        // Only Trip's alarm stays scheduled, at tomorrow 8:00, and the notification left has id 2,
        // matching that alarm's id.
        assertEquals(at(1, 8), alarmManager(app).getScheduledAlarms().get(0).getTriggerAtMs());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        assertNotNull(notifications.getNotification(2));
    }

    @Test
    public void listButtonShowsTheDaysRowsSortsThemAndOpensATappedTask() {
        // Write 9-12 and Call 10-11 today, Trip tomorrow; only Write has an alarm.
        long write = task("Write", at(0, 9), at(0, 12));
        long call = task("Call", at(0, 10), at(0, 11));
        task("Trip", at(1, 9), at(1, 10));
        alarm(3, write, at(1, 8));
        AppRunner app = startOnList();
        // The list's title is today in dd.MM.yyyy.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(at(0, 0)),
                ((TextView) app.view(R.id.textTitle)).getText().toString());
        // The first order is by start: Write at 9:00 before Call at 10:00.
        assertSoon(app, Arrays.asList("Write", "Call"), () -> rowNames(app));
        List<View> rows = rows(app);
        // Each row shows the name, then start and end as "dd.MM.yyyy HH:mm", then the reminder
        // time or "No reminder".
        assertEquals(Arrays.asList("Write", time(at(0, 9)) + " - " + time(at(0, 12)), time(at(1, 8))), AppRunner.texts(rows.get(0)));
        assertEquals(Arrays.asList("Call", time(at(0, 10)) + " - " + time(at(0, 11)), "No reminder"), AppRunner.texts(rows.get(1)));

        // Sorting by end puts Call (11:00) before Write (12:00), and the choice is stored under
        // PARAM_SORT_TYPE in PREFS_TASKS.
        sort(app, R.id.date_end_asc);
        assertSoon(app, Arrays.asList("Call", "Write"), () -> rowNames(app));
        assertEquals("DATE_END_ASC", app.activity.getSharedPreferences("PREFS_TASKS", 0).getString("PARAM_SORT_TYPE", null));

        // Outside selection mode a tap opens the row's task; after the sort the first row is Call.
        rows(app).get(0).performClick();
        app.settle();
        assertTrue(app.screen() instanceof TaskDetailFragment);
        assertEquals(call, app.screen().getArguments().getLong("TASK_ID"));
    }

    @Test
    public void longPressSelectsRowsWhoseDeleteRemovesTasksAndAlarmsAndXOrBackLeaves() {
        // A and C have alarms, B has none; both alarms are scheduled once the app has started.
        long a = task("A", at(0, 8), at(0, 9));
        task("B", at(0, 10), at(0, 11));
        long c = task("C", at(0, 12), at(0, 13));
        alarm(4, a, at(1, 8));
        alarm(5, c, at(1, 9));
        AppRunner app = startOnList();
        assertEquals(2, alarmManager(app).getScheduledAlarms().size());
        assertSoon(app, Arrays.asList("A", "B", "C"), () -> rowNames(app));

        // A long press selects its row and shows the bar; a plain tap then adds row C to the
        // selection.
        assertTrue(rows(app).get(0).performLongClick());
        app.settle();
        assertTrue(selectionBarShown(app));
        assertEquals("Selected: 1", ((TextView) app.view(R.id.textSelected)).getText().toString());
        rows(app).get(2).performClick();
        app.settle();
        assertEquals("Selected: 2", ((TextView) app.view(R.id.textSelected)).getText().toString());
        // Deleting the two selected tasks also removes their stored and scheduled alarms, and ends
        // selection mode.
        app.click(R.id.imageDeleteTasks);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertSoon(app, Arrays.asList("B"), () -> rowNames(app));
        assertEquals(Arrays.asList("B"), names(app.tasks()));
        assertEquals(0, alarmsOf(app).size());
        assertEquals(0, alarmManager(app).getScheduledAlarms().size());
        assertFalse(selectionBarShown(app));
        assertEquals(View.INVISIBLE, app.view(R.id.imageSort).getVisibility());

        // Selection mode is left once with the X button and once with back; back ends only the
        // mode, keeping the list screen and B.
        rows(app).get(0).performLongClick();
        app.settle();
        assertTrue(selectionBarShown(app));
        app.click(R.id.imageMultipleModeOff);
        assertFalse(selectionBarShown(app));
        rows(app).get(0).performLongClick();
        app.settle();
        app.back();
        assertFalse(selectionBarShown(app));
        assertTrue(app.screen() instanceof TasksOneDayFragment);
        assertEquals(Arrays.asList("B"), names(app.tasks()));
    }

    /** Rule: the sort dialog's four orders; start and end orders differ for these tasks. */
    @Test
    public void eachSortOrderListsTheTasksInItsOrderAndIsStored() {
        task("Long", at(0, 8), at(0, 14));
        task("Early", at(0, 9), at(0, 10));
        task("Late", at(0, 10), at(0, 11));
        AppRunner app = startOnList();
        // The first order is by start: Long, Early, Late.
        assertSoon(app, Arrays.asList("Long", "Early", "Late"), () -> rowNames(app));
        int[] options = {R.id.date_start_desc, R.id.date_end_asc, R.id.date_end_desc, R.id.date_start_asc};
        String[] keys = {"DATE_START_DESC", "DATE_END_ASC", "DATE_END_DESC", "DATE_START_ASC"};
        // Worked: Long 8-14, Early 9-10, Late 10-11. Start descending gives Late, Early, Long; end
        // ascending gives Early (10), Late (11), Long (14); end descending reverses that; start
        // ascending returns to the first order.
        List<List<String>> orders = Arrays.asList(
                Arrays.asList("Late", "Early", "Long"),
                Arrays.asList("Early", "Late", "Long"),
                Arrays.asList("Long", "Late", "Early"),
                Arrays.asList("Long", "Early", "Late"));
        for (int i = 0; i < options.length; i++) {
            sort(app, options[i]);
            assertSoon(app, orders.get(i), () -> rowNames(app));
            assertEquals(keys[i], app.activity.getSharedPreferences("PREFS_TASKS", 0).getString("PARAM_SORT_TYPE", null));
        }
    }

    /** Rule: taps toggle rows in selection mode; deselecting the last row leaves it, then a tap opens. */
    @Test
    public void tapsToggleSelectionAndDeselectingTheLastRowLeavesTheMode() {
        long a = task("A", at(0, 8), at(0, 9));
        task("B", at(0, 10), at(0, 11));
        AppRunner app = startOnList();
        assertSoon(app, Arrays.asList("A", "B"), () -> rowNames(app));
        // A plain row's background is colorDark, a selected row's color_gray_selection_multi.
        int plain = ContextCompat.getColor(app.activity, R.color.colorDark);
        int selected = ContextCompat.getColor(app.activity, R.color.color_gray_selection_multi);
        // A long press on A and a tap on B select both rows.
        rows(app).get(0).performLongClick();
        app.settle();
        rows(app).get(1).performClick();
        app.settle();
        assertEquals(Arrays.asList(selected, selected), backgrounds(app));
        rows(app).get(0).performClick();
        app.settle();
        assertEquals(Arrays.asList(plain, selected), backgrounds(app));
        assertEquals("Selected: 1", ((TextView) app.view(R.id.textSelected)).getText().toString());
        // Deselecting B, the last selected row, ends selection mode, so the next tap on A opens
        // its task.
        rows(app).get(1).performClick();
        app.settle();
        assertEquals(Arrays.asList(plain, plain), backgrounds(app));
        assertFalse(selectionBarShown(app));
        rows(app).get(0).performClick();
        app.settle();
        assertTrue(app.screen() instanceof TaskDetailFragment);
        assertEquals(a, app.screen().getArguments().getLong("TASK_ID"));
    }

    // --- helpers ---

    /** Waits (the loads are asynchronous) until actual() equals expected, then asserts it. */
    static <T> void assertSoon(AppRunner app, T expected, Supplier<T> actual) {
        try {
            // waitFor fails with only "condition not reached"; asserting again after catching it
            // reports expected and actual values.
            app.waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError notReached) {
            assertEquals(expected, actual.get());
        }
    }

    /** Local time on the day dayOffset from today. */
    static long at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // Zeroing minutes, seconds and milliseconds makes each value a whole hour, so it equals
        // the stored and scheduled millis exactly.
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Stores a task before the start (Robolectric has already run App.onCreate). */
    static long task(String text, long start, long end) {
        return AppRunner.addTask(text, 0, start, end);
    }

    /** Stores an alarm before the start, which schedules it. */
    private static void alarm(int id, long taskId, long time) {
        App app = (App) RuntimeEnvironment.getApplication();
        AppRunner.onIo(() -> {
            // setAlarm itself only inserts the row, with text "Reminder", colour RED and not
            // shown; the tests find it scheduled once the app has started.
            app.alarmsRepository.setAlarm(new Alarm(id, taskId, time, "Reminder", TaskColor.RED, false));
            return null;
        });
    }

    private static List<Alarm> alarmsOf(AppRunner app) {
        // Read on the IO thread; each entity is mapped to an Alarm by the repository.
        return AppRunner.onIo(() -> app.app().alarmsRepository.getAll());
    }

    private static ShadowAlarmManager alarmManager(AppRunner app) {
        return shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
    }

    static List<String> names(List<TaskEntity> tasks) {
        List<String> out = new ArrayList<>();
        for (TaskEntity t : tasks) out.add(t.text);
        return out;
    }

    private static String time(long millis) {
        // Same pattern as the rows' time texts, in the default locale.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(millis);
    }

    /** Clicks an ImageButton48Center (its listener sits on the inner rootView). */
    static void press(View button) {
        ((ImageButton48Center) button).rootView.performClick();
    }

    private static AppRunner startOnList() {
        AppRunner app = AppRunner.start();
        // Home's list button opens the list for Home's day, which is today here.
        press(app.view(R.id.buttonTaskList));
        app.settle();
        assertTrue(app.screen() instanceof TasksOneDayFragment);
        return app;
    }

    private static void sort(AppRunner app, int option) {
        app.click(R.id.imageSort);
        // The sort dialog is the latest dialog; the order is chosen by its option's id.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        app.settle();
    }

    /** The laid-out row views of a RecyclerView, in adapter order. */
    static List<View> rows(AppRunner app, int listId) {
        app.settle();
        RecyclerView list = app.view(listId);
        List<View> rows = new ArrayList<>();
        // Positions come from the adapter, not the laid-out children, so off-screen rows are
        // reached: a missing holder has its position scrolled into view and settled once more, and
        // one still missing throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                list.scrollToPosition(i);
                app.settle();
                holder = list.findViewHolderForAdapterPosition(i);
            }
            if (holder == null) throw new AssertionError("row " + i + " is not laid out");
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<View> rows(AppRunner app) {
        return rows(app, R.id.recyclerTasks);
    }

    private static List<String> rowNames(AppRunner app) {
        List<String> out = new ArrayList<>();
        for (View row : rows(app)) out.add(((TextView) row.findViewById(R.id.task_text)).getText().toString());
        return out;
    }

    private static List<Integer> backgrounds(AppRunner app) {
        List<Integer> out = new ArrayList<>();
        // Each row's root_view must have a ColorDrawable background, or the cast throws.
        for (View row : rows(app)) out.add(((ColorDrawable) row.findViewById(R.id.root_view).getBackground()).getColor());
        return out;
    }

    /** The "selected n" bar is constrained into the toolbar (shown) or above it (hidden). */
    private static boolean selectionBarShown(AppRunner app) {
        View bar = app.view(R.id.textSelected);
        // Top constrained to the parent means the bar sits in the toolbar.
        return ((ConstraintLayout.LayoutParams) bar.getLayoutParams()).topToTop == ConstraintLayout.LayoutParams.PARENT_ID;
    }
}
