/*
 * Exercises the task editor, TaskDetailFragment, under Robolectric: creating a task from Home,
 * opening a stored one by tapping Home's chart, deleting it with its alarm, and each refusal of
 * save. Tasks are stored through the database's task DAO inside AppRunner.onIo before the app
 * starts, and results are read back as stored rows through app.tasks() and rows(). The static
 * steps drive the screen the way a user would: press() clicks a custom button's inner rootView and
 * settles, type() sets the text field, and pickDateTime() goes through the inline calendar, the
 * time dialog and the OK button in that order.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.obvovo.paralleus.customviews.ColorPickerItemView;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

import app.chart2.HomeFragment;
import app.db.AlarmEntity;
import app.db.TaskEntity;
import app.model.Alarm;
import app.model.SimpleDate;
import app.model.TaskColor;
import app.taskdetail.TaskDetailFragment;

/** Creating a task, editing it, deleting it, and the checks saveTask makes. ReminderTest uses the steps below. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Both are in milliseconds: MINUTE is 60,000 and HOUR 3,600,000, so day + 11 * HOUR + 30 *
     * MINUTE is 11:30 on that day.
     */
    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;

    @Test
    public void createFromHomeWithTextColourStartAndEndStoresTheTaskAndHomeShowsIt() {
        AppRunner app = AppRunner.start();
        press(app, R.id.buttonCreateTask);
        TaskDetailFragment editor = editor(app);
        // A new task has id -1, no delete icon, and the no_signal label on the signal picker.
        assertEquals(-1L, editor.getTaskId());
        assertEquals(View.GONE, app.view(R.id.imageDeleteTask).getVisibility());
        assertEquals(app.activity.getString(R.string.no_signal), label(app, R.id.buttonSignalPicker));

        type(app, "Dentist");
        app.click(R.id.color_picker_item);
        assertEquals(View.VISIBLE, app.view(R.id.color_picker_background).getVisibility());
        // The picker lists 20 colours, and each position equals a TaskColor ordinal, which is how
        // the rows are found below.
        RecyclerView colours = app.view(R.id.color_picker);
        assertEquals(20, colours.getAdapter().getItemCount());
        colours.findViewHolderForAdapterPosition(TaskColor.BLACK.ordinal()).itemView.performClick();
        app.settle();
        // BLACK paints plain Color.BLACK, while GREEN is compared through the resolver in
        // colour().
        assertEquals(Color.BLACK, swatch(app));
        app.click(R.id.color_picker_item);
        colours.findViewHolderForAdapterPosition(TaskColor.GREEN.ordinal()).itemView.performClick();
        app.settle();
        // Picking a colour closes the picker, which becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, app.view(R.id.color_picker_background).getVisibility());
        assertEquals(colour(TaskColor.GREEN), swatch(app));

        long day = dayStart(0);
        pickDateTime(app, R.id.buttonDateStartPicker, day + 10 * HOUR);
        pickDateTime(app, R.id.buttonDateEndPicker, day + 11 * HOUR + 30 * MINUTE);
        // Labels are compared with the editor's own formatTime, so the test does not depend on the
        // time format.
        assertEquals(editor.formatTime(day + 10 * HOUR), label(app, R.id.buttonDateStartPicker));
        assertEquals(editor.formatTime(day + 11 * HOUR + 30 * MINUTE), label(app, R.id.buttonDateEndPicker));
        press(app, R.id.buttonSaveTask);
        home(app);

        List<TaskEntity> tasks = app.tasks();
        // The stored row keeps the colour as its ordinal and the exact millis picked.
        assertEquals(1, tasks.size());
        assertEquals("Dentist", tasks.get(0).text);
        assertEquals(TaskColor.GREEN.ordinal(), tasks.get(0).color);
        assertEquals(day + 10 * HOUR, tasks.get(0).startDate);
        assertEquals(day + 11 * HOUR + 30 * MINUTE, tasks.get(0).endDate);
        // Home shows today, so its mini chart now counts the one task and its chart becomes
        // visible.
        app.waitFor(() -> "Tasks: 1".equals(((TextView) app.view(R.id.tasks_size)).getText().toString()));
        assertEquals(View.VISIBLE, app.view(R.id.chartView).getVisibility());
    }

    @Test
    public void aChartBlockOpensTheTaskAndOnlyChangesAreSavedToItsRow() {
        long day = dayStart(0);
        // Gym is today's only task, which openBlock needs in order to land on it.
        long id = storeTask("Gym", TaskColor.RED, day + 10 * HOUR, day + 11 * HOUR);
        AppRunner app = AppRunner.start();

        TaskDetailFragment editor = openBlock(app);
        assertEquals(id, editor.getTaskId());
        assertEquals("Gym", ((EditText) app.view(R.id.task_text)).getText().toString());
        assertEquals(colour(TaskColor.RED), swatch(app));
        assertEquals(editor.formatTime(day + 10 * HOUR), label(app, R.id.buttonDateStartPicker));
        assertEquals(editor.formatTime(day + 11 * HOUR), label(app, R.id.buttonDateEndPicker));
        // Save stays disabled until the text differs from the stored one. Typing the old text back
        // disables it again, so save is enabled by comparing with the stored values rather than by
        // tracking any edit.
        assertFalse(saveEnabled(app));
        type(app, "Gym and sauna");
        assertTrue(saveEnabled(app));
        type(app, "Gym");
        assertFalse(saveEnabled(app));
        type(app, "Gym and sauna");
        press(app, R.id.buttonSaveTask);
        home(app);
        // The row keeps its id and gets the new text, so saving an opened task updates its row
        // rather than inserting a new one.
        assertEquals(Arrays.asList(id + " Gym and sauna"), rows(app));

        // Back with a change asks; "don't save" leaves and stores nothing.
        openBlock(app);
        type(app, "Run");
        app.back();
        // With an unsaved change, back asks save_changes; the positive button is "don't save", so
        // leaving that way stores nothing.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.save_changes), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home(app);
        assertEquals(Arrays.asList(id + " Gym and sauna"), rows(app));

        // "save" stores the change in the same row and leaves.
        openBlock(app);
        type(app, "Run");
        // The editor's own back icon asks the same question, and its negative button saves before
        // leaving.
        app.click(R.id.imageBack);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.do_not_save), ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        home(app);
        assertEquals(Arrays.asList(id + " Run"), rows(app));
    }

    @Test
    public void theDeleteIconRemovesTheTaskAndItsAlarmAndClosesTheEditor() {
        long day = dayStart(0);
        long id = storeTask("Dentist", TaskColor.BLUE, day + 10 * HOUR, day + 11 * HOUR);
        // The alarm rings an hour from now and is tied to the task by its id; setAlarm is expected
        // to schedule it with the AlarmManager, as the count of 1 checks.
        long ring = System.currentTimeMillis() + HOUR;
        AppRunner.onIo(() -> {
            app().alarmsRepository.setAlarm(new Alarm(3, id, ring, "Dentist", TaskColor.BLUE, false));
            return null;
        });
        AppRunner app = AppRunner.start();
        assertEquals(1, scheduled().size());

        openBlock(app);
        assertEquals(View.VISIBLE, app.view(R.id.imageDeleteTask).getVisibility());
        app.click(R.id.imageDeleteTask);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.delete_alert), shadowOf(confirm).getMessage().toString());
        // Confirming delete_alert removes the task row, its alarm row and the scheduled alarm,
        // then Home returns.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home(app);
        assertTrue(app.tasks().isEmpty());
        assertTrue(alarms().isEmpty());
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void saveRefusesEachInvalidInputWithItsOwnDialogAndStoresNothing() {
        long day = dayStart(0);
        // Stored rows without a start or an end (the editor cannot make them, but the table allows them).
        long noStart = storeTask("Walk", TaskColor.RED, -1L, day + 11 * HOUR);
        long noEnd = storeTask("Read", TaskColor.RED, day + 10 * HOUR, -1L);
        AppRunner app = AppRunner.start();

        press(app, R.id.buttonCreateTask);
        editor(app);
        // With empty text and no dates picked, the refusal is need_to_fill_text.
        assertRefused(app, R.string.need_to_fill_text);
        type(app, "Swim");
        pickDateTime(app, R.id.buttonDateStartPicker, day + 12 * HOUR);
        // End at 11:00 is before start at 12:00, which gives dates_comparison.
        pickDateTime(app, R.id.buttonDateEndPicker, day + 11 * HOUR);
        assertRefused(app, R.string.dates_comparison);
        // 12:00 to 12:14 is 14 minutes, one short of the 15-minute minimum, so minimum_15_minutes
        // is shown.
        pickDateTime(app, R.id.buttonDateEndPicker, day + 12 * HOUR + 14 * MINUTE);
        assertRefused(app, R.string.minimum_15_minutes);
        app.click(R.id.imageBack);
        // The positive button is "don't save", so the new task is dropped on leaving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home(app);

        for (long id : new long[] {noStart, noEnd}) {
            // An intent with the taskIdFromAlarm extra opens the editor on that stored task.
            app.activity.onNewIntent(new Intent(app.activity, ActivityParalleus.class).putExtra("taskIdFromAlarm", id));
            app.settle();
            assertEquals(id, editor(app).getTaskId());
            // Changing the text enables save, so the refusal for the missing date can be reached.
            type(app, "Changed");
            assertRefused(app, R.string.need_to_fill_dates);
            app.click(R.id.imageBack);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            home(app);
        }
        // Both rows still hold their original text.
        assertEquals(Arrays.asList(noStart + " Walk", noEnd + " Read"), rows(app));
    }

    /** Save shows the error dialog with this message, the editor stays open and no row is added or changed. */
    private static void assertRefused(AppRunner app, int message) {
        // The rows before save are kept to prove the refusal changed nothing.
        List<String> before = rows(app);
        // Save must be enabled, so the dialog comes from saveTask's checks and not from a disabled
        // button.
        assertTrue(saveEnabled(app));
        press(app, R.id.buttonSaveTask);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(app.activity.getString(message), shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(app.screen() instanceof TaskDetailFragment);
        assertEquals(before, rows(app));
    }

    // ---- steps shared with ReminderTest ----

    static App app() {
        // The Robolectric application is the app's App class, which holds the database and the
        // alarm repository.
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Stores a task before the app starts, as an earlier session would have. */
    static long storeTask(String text, TaskColor color, long start, long end) {
        // Returns the row id that the DAO's insert gives; the remaining TaskEntity arguments are
        // the same fixed values for every stored task.
        return AppRunner.onIo(() -> app().database.taskDao().insert(new TaskEntity(text, color.ordinal(), start, end, 0, false, false, 0L)));
    }

    static List<AlarmEntity> alarms() {
        return AppRunner.onIo(() -> app().database.alarmDao().getAll());
    }

    static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        // Reads what was handed to AlarmManager through Robolectric's shadow, not the database.
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** "id text" of every stored task. */
    static List<String> rows(AppRunner app) {
        List<String> rows = new ArrayList<>();
        for (TaskEntity task : app.tasks()) rows.add(task.id + " " + task.text);
        return rows;
    }

    static long dayStart(int plusDays) {
        // Clears the clock fields to local midnight, then moves by whole days, so dayStart(1) is
        // tomorrow at 0:00.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTimeInMillis();
    }

    static TaskDetailFragment editor(AppRunner app) {
        // The fragment alone is not enough: callers wait until its scrollView is visible before
        // reading fields.
        app.waitFor(() -> app.screen() instanceof TaskDetailFragment && app.view(R.id.scrollView).getVisibility() == View.VISIBLE);
        return (TaskDetailFragment) app.screen();
    }

    /** Waits until the editor has closed and Home is shown again. */
    static void home(AppRunner app) {
        app.waitFor(() -> app.screen() instanceof HomeFragment);
    }

    /** Taps the middle of Home's chart, which holds the day's only task. */
    static TaskDetailFragment openBlock(AppRunner app) {
        // The chart must be visible and laid out with a non-zero height, since the tap position
        // comes from its size.
        app.waitFor(() -> app.view(R.id.chartView).getVisibility() == View.VISIBLE && app.view(R.id.chartView).getHeight() > 0);
        View chart = app.view(R.id.chartView);
        // The tap lands three quarters of the way across and half way down the chart.
        tap(chart, chart.getWidth() * 0.75f, chart.getHeight() / 2f);
        app.settle();
        return editor(app);
    }

    /** Clicks a TextButton48To36, ImageButton48 or ImageButton48Center, whose listener sits on its inner rootView. */
    static void press(AppRunner app, int id) {
        app.view(id).findViewById(R.id.rootView).performClick();
        // Settling after the click lets the screen change before the next step.
        app.settle();
    }

    static String label(AppRunner app, int id) {
        return ((TextView) app.view(id).findViewById(R.id.textView)).getText().toString();
    }

    /** The colour the editor's swatch paints. */
    private static int swatch(AppRunner app) {
        return ((ColorPickerItemView) app.view(R.id.color_picker_item)).paint.getColor();
    }

    private static int colour(TaskColor color) {
        return TaskColor.resolver.colorResource(app(), color);
    }

    static boolean saveEnabled(AppRunner app) {
        // The enabled state sits on the inner rootView too, as with press().
        return app.view(R.id.buttonSaveTask).findViewById(R.id.rootView).isEnabled();
    }

    static void type(AppRunner app, String text) {
        ((EditText) app.view(R.id.task_text)).setText(text);
        app.settle();
    }

    /** Opens the editor's inline picker from the button, taps the day, sets the time in the time dialog and presses OK. */
    static void pickDateTime(AppRunner app, int button, long millis) {
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(millis);
        press(app, button);
        // The picker marks its first day after 100 ms; the user taps after it has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        app.settle();
        CalendarView calendar = app.view(R.id.calendarView);
        // Calendar.MONTH is zero-based, and it is passed to SimpleDate unchanged for the cell
        // lookup.
        MonthView.CalendarDay day = new MonthView.CalendarDay(new SimpleDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH)));
        MonthView month = shownMonth(calendar);
        // Pages until the shown grid holds the day. The grid's entry at index 20 serves as the
        // shown month's date to decide the direction, and each page change is idled for a second.
        while (!month.days.contains(day)) {
            // A day of the next or previous month: page there first.
            app.click(month.days.get(20).date.toCalendarAtStart().getTimeInMillis() < millis ? R.id.nextMonth : R.id.prevMonth);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.settle();
            month = shownMonth(calendar);
        }
        // cells and days run in parallel, so the day's index picks its rectangle.
        RectF cell = month.cells.get(month.days.indexOf(day)).rect;
        tap(month, cell.centerX(), cell.centerY());
        app.settle();
        press(app, R.id.buttonTimePicker);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time dialog gets the target hour and minute, and its positive button applies them.
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        app.click(R.id.okay);
        // OK closes the inline picker, whose dateTimeLayout must then be GONE.
        assertEquals(View.GONE, app.view(R.id.dateTimeLayout).getVisibility());
    }

    private static MonthView shownMonth(CalendarView calendar) {
        ViewPager2 pager = calendar.findViewById(R.id.viewPager);
        // ViewPager2's first child is its inner RecyclerView; the holder at the current item holds
        // the shown MonthView.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.monthView);
    }

    /** A finger down and up at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp, and each event is recycled once dispatched.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
