/*
 * Covers Home's plan for a day, choosing Home's day in the calendar dialog, the main menu entries,
 * and the calendar screen's chart action. Tasks are added through AppRunner.addTask, and starting
 * AppRunner again makes Home load them. Chart contents are read by reflection from ChartView's
 * private tasks field as TaskBlocks, whose rect and lineNumber show the layout. Taps go to the
 * centre of a block's rect, or of a calendar cell found by tapDay.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;
import com.obvovo.paralleus.customviews.charts.ChartView;

import app.calendar.CalendarFragment;
import app.chart.ChartFragment;
import app.chart2.HomeFragment;
import app.model.SimpleDate;
import app.model.TaskBlock;
import app.model.TaskColor;
import app.settings.SettingsFragment;
import app.taskdetail.TaskDetailFragment;
import ui.days.DaysFragment;

/** Home's day plan, picking Home's day in the calendar dialog, the main menu, and one day's chart. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndChartTest {
    @Test
    public void homeShowsTheDaysPlanInColumnsAndABlockTapOpensItsTask() {
        AppRunner app = AppRunner.start();
        // An empty day: the chart and its two buttons are hidden, the mini chart counts 0.
        assertEquals(View.GONE, app.view(R.id.chartView).getVisibility());
        assertEquals(View.GONE, app.view(R.id.buttonTaskList).getVisibility());
        assertEquals(View.GONE, app.view(R.id.buttonDeleteDay).getVisibility());
        assertEquals("Tasks: 0", text(app, R.id.tasks_size));

        long day = at(0, 0, 0);
        // Walk runs 9:00–10:00 and Read 9:30–11:00, so they overlap; the app is started again so
        // Home reads both.
        long walk = AppRunner.addTask("Walk", TaskColor.RED.ordinal(), at(0, 9, 0), at(0, 10, 0));
        long read = AppRunner.addTask("Read", TaskColor.GREEN.ordinal(), at(0, 9, 30), at(0, 11, 0));
        app = AppRunner.start();

        // Today's header is "Today " followed by the date as dd.MM.yyyy in the default locale.
        assertEquals("Today " + new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(day), text(app, R.id.header_text));
        assertEquals(new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault()).format(day), text(app, R.id.date));
        assertEquals("Tasks: 2", text(app, R.id.tasks_size));
        // Free time is the day minus the 9:00–11:00 span the two tasks cover. 0:00–9:00 is 9
        // hours, and 11:00–23:59 is counted as 13 hours, so the day's end is measured as 24:00
        // although it is shown as 23:59.
        assertEquals("0:00-9:00\nhours: 9, minutes: 0\n\n11:00-23:59\nhours: 13, minutes: 0", text(app, R.id.free_time));
        assertEquals(View.VISIBLE, app.view(R.id.buttonTaskList).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.buttonDeleteDay).getVisibility());

        ChartView chart = app.view(R.id.chartView);
        assertEquals(View.VISIBLE, chart.getVisibility());
        List<TaskBlock> blocks = blocks(chart);
        assertEquals(2, blocks.size());
        // Walk, which starts first, is block 0.
        assertEquals(walk, blocks.get(0).id);
        assertEquals(read, blocks.get(1).id);
        // The overlapping tasks go to separate lines, 0 and 1, and Walk's block ends left of where
        // Read's begins.
        assertEquals(0, blocks.get(0).lineNumber);
        assertEquals(1, blocks.get(1).lineNumber);
        assertTrue(blocks.get(0).rect.right <= blocks.get(1).rect.left);

        // Tapping Read's block, which overlaps Walk in time but not on screen, opens the editor on
        // Read.
        tap(chart, blocks.get(1).rect);
        app.settle();
        assertTrue(app.screen() instanceof TaskDetailFragment);
        assertEquals(read, ((TaskDetailFragment) app.screen()).getTaskId());
    }

    @Test
    public void theCalendarDialogsOkStoresThePickedDayAndHomeReloadsForIt() {
        AppRunner app = AppRunner.start();
        long tomorrow = at(1, 0, 0);
        // The task is on tomorrow, the day to be picked.
        AppRunner.addTask("Dentist", TaskColor.BLUE.ordinal(), at(1, 8, 0), at(1, 9, 0));

        app.click(R.id.imageSelectDate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        SimpleDate date = simpleDate(tomorrow);
        // The dialog holds its own calendar view; tapping tomorrow's cell and then OK closes it.
        tapDay(app, dialog.findViewById(R.id.calendarView), date);
        dialog.findViewById(R.id.ok).performClick();
        app.settle();

        assertFalse(dialog.isShowing());
        SharedPreferences home = app.activity.getSharedPreferences("PREFS_HOME", 0);
        // The picked day is stored as the year, month and day of the SimpleDate under separate
        // PREFS_HOME keys.
        assertEquals(date.year, home.getInt("PARAM_SELECTED_YEAR_FOR_HOME", -1));
        assertEquals(date.month, home.getInt("PARAM_SELECTED_MONTH_FOR_HOME", -1));
        assertEquals(date.day, home.getInt("PARAM_SELECTED_DAY_FOR_HOME", -1));
        // Home reloads for the stored day: the header is "Tomorrow " plus the date, with one task
        // and one block.
        assertEquals("Tomorrow " + date.formatDate(), text(app, R.id.header_text));
        assertEquals("Tasks: 1", text(app, R.id.tasks_size));
        assertEquals(1, blocks(app.view(R.id.chartView)).size());
    }

    @Test
    public void eachEntryOfTheMainMenuOpensItsScreen() {
        AppRunner app = AppRunner.start();
        // openFromMenu returns to Home after each entry, so each one starts from the same screen.
        assertEquals(DaysFragment.class, openFromMenu(app, R.id.viewDays));
        assertEquals(CalendarFragment.class, openFromMenu(app, R.id.viewCalendar));
        assertEquals(SettingsFragment.class, openFromMenu(app, R.id.viewSettings));
    }

    @Test
    public void theCalendarsChartActionShowsTheDaysChartAndABlockTapOpensItsTask() {
        AppRunner app = AppRunner.start();
        long day = at(0, 0, 0);
        long first = AppRunner.addTask("Shop", TaskColor.RED.ordinal(), at(0, 14, 0), at(0, 16, 0));
        long second = AppRunner.addTask("Call", TaskColor.TEAL.ordinal(), at(0, 15, 0), at(0, 17, 0));
        app.openFromMenu(R.id.viewCalendar);
        SimpleDate date = simpleDate(day);
        tapDay(app, app.view(R.id.calendarView), date);
        ((ImageButton48Center) app.view(R.id.buttonShowChart)).rootView.performClick();
        app.settle();

        assertTrue(app.screen() instanceof ChartFragment);
        // The chart title is the tapped date in SimpleDate's own formatDate.
        assertEquals(date.formatDate(), text(app, R.id.textTitle));
        ChartView chart = app.view(R.id.chart_view);
        List<TaskBlock> blocks = blocks(chart);
        assertEquals(2, blocks.size());
        assertEquals(first, blocks.get(0).id);
        assertEquals(0, blocks.get(0).lineNumber);
        assertEquals(second, blocks.get(1).id);
        assertEquals(1, blocks.get(1).lineNumber);

        tap(chart, blocks.get(0).rect);
        app.settle();
        assertTrue(app.screen() instanceof TaskDetailFragment);
        assertEquals(first, ((TaskDetailFragment) app.screen()).getTaskId());
    }

    private static Class<?> openFromMenu(AppRunner app, int entry) {
        app.click(R.id.imageMenu);
        // The menu is the latest dialog, and choosing an entry must close it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        app.settle();
        assertFalse(sheet.isShowing());
        Class<?> shown = app.screen().getClass();
        // Back from the opened screen has to land on Home again, ready for the next entry.
        app.back();
        assertTrue(app.screen() instanceof HomeFragment);
        return shown;
    }

    /** Today plus the given days at the given clock time, in millis. */
    private static long at(int plusDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Days are added first and the clock fields set after, so at(1, 8, 0) is tomorrow at 8:00
        // with seconds and millis at zero.
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static SimpleDate simpleDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // SimpleDate takes the month as Calendar gives it, zero-based.
        return new SimpleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static String text(AppRunner app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<TaskBlock> blocks(ChartView chart) {
        // tasks is a private field of ChartView, read through Robolectric's ReflectionHelpers; the
        // unchecked cast assumes it holds TaskBlocks.
        return (List<TaskBlock>) ReflectionHelpers.getField(chart, "tasks");
    }

    /** A finger down and up at the centre of the rect. */
    private static void tap(View view, RectF rect) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp at the rect's centre, and each event is recycled
            // after dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, rect.centerX(), rect.centerY(), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps the cell of the date in the shown month page of the calendar, as a user would after it has appeared. */
    private static void tapDay(AppRunner app, CalendarView calendar, SimpleDate date) {
        // Waits out the picker's first-day marking, idling the same 200 ms as
        // EditorTest.pickDateTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        app.settle();
        ViewPager2 pager = calendar.findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        MonthView month = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.monthView);
        // No paging is done here, so the date must lie in the page shown; otherwise the index is
        // -1 and the test fails.
        int index = month.days.indexOf(new MonthView.CalendarDay(date));
        assertTrue("day not in the grid", index >= 0);
        // cells runs parallel to days, so the same index gives the date's cell and its rect.
        assertNotNull(month.cells.get(index));
        tap(month, month.cells.get(index).rect);
        app.settle();
    }
}
