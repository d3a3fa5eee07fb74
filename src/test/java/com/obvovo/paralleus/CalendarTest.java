/*
 * Drives the Calendar screen through AppRunner: tasks are stored before start, the screen is
 * opened from Home's menu, and the pager's current MonthView is read to check titles, badges and
 * the day actions. page() and badge() find a day through CalendarDay equality in the page's days
 * list and use that index in its events and cells lists, so these three lists run in parallel.
 * Task loads finish asynchronously, so every check on a page goes through waitFor, and taps first
 * wait for a badge. The grid rule is checked on a CalendarView built directly, without the screen.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.calendar.CalendarFragment;
import app.chart.ChartFragment;
import app.chart2.HomeFragment;
import app.db.TaskEntity;
import app.dialogs.TasksOneDayFragment;
import app.model.DateRange;
import app.model.SimpleDate;
import app.taskdetail.TaskDetailFragment;
import com.obvovo.paralleus.PreferencesStore.WeekStart;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

/** The Calendar screen, and the month grid and badge rules behind it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Test
    public void calendarShowsBadgesPagesAndActsOnTheTappedDay() {
        // Day 10 of this month, or 11 when today is the 10th, so the task's day is never today.
        SimpleDate day = inThisMonth(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10);
        task("Gym", at(day, 0, 10), at(day, 0, 11));
        // The 1st of the month three ahead; Trip sits on its 10th, outside the months built at the
        // start.
        Calendar later = month(3);
        SimpleDate tripDay = new SimpleDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), 10);
        task("Trip", at(tripDay, 0, 8), at(tripDay, 0, 9));
        AppRunner app = AppRunner.start();
        openCalendar(app);
        assertEquals(title(0), text(app, R.id.textMonth));
        // The reset button stays invisible while the current month is titled and shows once
        // another month is.
        assertEquals(View.INVISIBLE, app.view(R.id.imageResetToCurrentDay).getVisibility());
        waitForBadge(app, day, 1);

        app.click(R.id.nextMonth);
        assertEquals(title(1), text(app, R.id.textMonth));
        assertEquals(View.VISIBLE, app.view(R.id.imageResetToCurrentDay).getVisibility());
        app.click(R.id.prevMonth);
        app.click(R.id.prevMonth);
        // One step forward and two back leave the title one month before now.
        assertEquals(title(-1), text(app, R.id.textMonth));
        // Past the five months built at the start (-2..+2): they are rebuilt, with their badges.
        for (int i = 0; i < 4; i++) app.click(R.id.nextMonth);
        assertEquals(title(3), text(app, R.id.textMonth));
        waitForBadge(app, tripDay, 1);
        // Back from the list, the editor and the chart: the grid shows the titled month, and pages one month on.
        tap(app, tripDay);
        press(app, R.id.buttonShowList);
        app.back();
        assertShows(app, 3);
        EditorTest.press(app, R.id.buttonCreateTask);
        app.back();
        assertShows(app, 3);
        tap(app, tripDay);
        press(app, R.id.buttonShowChart);
        app.back();
        assertShows(app, 3);
        // After the returns from list, editor and chart, one more step forward lands on four
        // months ahead, so the pager's position followed the title.
        app.click(R.id.nextMonth);
        assertShows(app, 4);
        app.click(R.id.imageResetToCurrentDay);
        assertEquals(title(0), text(app, R.id.textMonth));
        assertEquals(View.INVISIBLE, app.view(R.id.imageResetToCurrentDay).getVisibility());

        tap(app, day);
        assertEquals(View.VISIBLE, app.view(R.id.miniChart).getVisibility());
        // The panel's date is the tapped day's midnight in "dd MMMM yyyy, EEEE" with the default
        // locale; Home's date is later checked against the same text.
        String date = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault()).format(at(day, 0, 0));
        assertEquals(date, text(app, R.id.date));
        // Gym is the day's only task, so the count resource is formatted with 1.
        assertEquals(MessageFormat.format(app.activity.getString(R.string.days_tasks_size), 1), text(app, R.id.tasks_size));
        // Gym runs 10:00-11:00, so the first free gap is 0:00-10:00, ten hours and no minutes;
        // only the start of the gap after 11:00 is checked.
        assertTrue(text(app, R.id.free_time), text(app, R.id.free_time).startsWith("0:00-10:00\nhours: 10, minutes: 0\n\n11:00-"));

        EditorTest.press(app, R.id.buttonCreateTask);
        assertTrue(app.screen() instanceof TaskDetailFragment);
        // The create button opens the editor with TASK_ID -1 and a CREATION_DATE inside the tapped
        // day's range.
        assertEquals(-1L, app.screen().getArguments().getLong("TASK_ID"));
        DateRange range = day.getDayRange();
        long created = app.screen().getArguments().getLong("CREATION_DATE");
        assertTrue(created >= range.start && created <= range.end);
        app.back();

        tap(app, day);
        press(app, R.id.buttonShowList);
        assertTrue(app.screen() instanceof TasksOneDayFragment);
        // The list, and the chart below, both receive the day's first millisecond as
        // SELECTED_DATE.
        assertEquals(range.start, app.screen().getArguments().getLong("SELECTED_DATE"));
        app.waitFor(() -> AppRunner.texts(app.root()).contains("Gym"));
        app.back();

        tap(app, day);
        press(app, R.id.buttonShowChart);
        assertTrue(app.screen() instanceof ChartFragment);
        assertEquals(range.start, app.screen().getArguments().getLong("SELECTED_DATE"));
        app.back();

        tap(app, day);
        press(app, R.id.buttonSelect);
        assertTrue(app.screen() instanceof HomeFragment);
        assertEquals(day, ((HomeFragment) app.screen()).getSelectedDate());
        // Choosing the day also stores its day of month under PARAM_SELECTED_DAY_FOR_HOME in
        // PREFS_HOME; -1 is only the default for a missing key.
        assertEquals(day.day, app.activity.getSharedPreferences("PREFS_HOME", 0).getInt("PARAM_SELECTED_DAY_FOR_HOME", -1));
        app.waitFor(() -> date.equals(text(app, R.id.date)));

        openCalendar(app);
        tap(app, day);
        press(app, R.id.buttonDelete);
        // Confirming the delete empties the day: its badge drops to 0, the mini chart is gone and
        // only Trip stays stored, so only the tapped day's task was removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForBadge(app, day, 0);
        assertEquals(View.GONE, app.view(R.id.miniChart).getVisibility());
        List<String> left = new ArrayList<>();
        for (TaskEntity t : app.tasks()) left.add(t.text);
        assertEquals(Arrays.asList("Trip"), left);
    }

    /** Rule: 42 days from the first week-start day on or before the 1st; headers in the same order. */
    @Test
    public void monthGridStartsOnTheWeekStartDayWithHeadersInThatOrder() {
        AppRunner app = AppRunner.start();
        String[] names = new String[7];
        // Header names in Monday-to-Sunday order; the Sunday start later moves the last one to the
        // front.
        int[] ids = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};
        for (int i = 0; i < 7; i++) names[i] = app.activity.getString(ids[i]);
        for (WeekStart start : WeekStart.values()) {
            // Every WeekStart other than MONDAY is expected to start its weeks on Sunday.
            boolean monday = start == WeekStart.MONDAY;
            CalendarView view = new CalendarView(app.activity, null);
            // September 2024 begins on a Sunday, July 2024 on a Monday.
            view.setup(new SimpleDate(2024, 8, 15), start);
            List<String> firstCells = new ArrayList<>();
            // setup builds five months around the given one; month 8 is September, zero-based as
            // in Calendar, so they run July to November.
            for (CalendarView.MonthItem month : view.pagerAdapter.items) {
                // 42 cells: six rows of seven days.
                assertEquals(42, month.days.size());
                Calendar cell = month.days.get(0).date.toCalendarAtStart();
                assertEquals(monday ? Calendar.MONDAY : Calendar.SUNDAY, cell.get(Calendar.DAY_OF_WEEK));
                // Each cell must be the day after the one before, with no gap across the ends of
                // months.
                for (MonthView.CalendarDay d : month.days) {
                    assertEquals(new SimpleDate(cell.get(Calendar.YEAR), cell.get(Calendar.MONTH), cell.get(Calendar.DAY_OF_MONTH)), d.date);
                    cell.add(Calendar.DAY_OF_MONTH, 1);
                }
                firstCells.add(month.days.get(0).date.formatDate());
            }
            // Worked: August 1st is a Thursday, so the Monday grid starts on the Monday before it,
            // 29.07, and the Sunday grid on 28.07.
            assertEquals(monday ? Arrays.asList("01.07.2024", "29.07.2024", "26.08.2024", "30.09.2024", "28.10.2024")
                    : Arrays.asList("30.06.2024", "28.07.2024", "01.09.2024", "29.09.2024", "27.10.2024"), firstCells);

            CalendarView.DayListener adapter = view.pagerAdapter;
            // The holder is created with the pager's inner RecyclerView as parent and bound at
            // position 2, the middle of the five months, to read the header names it sets.
            CalendarView.DayListener.MonthViewHolder holder = adapter.onCreateViewHolder((ViewGroup) view.pager.getChildAt(0), 0);
            adapter.onBindViewHolder(holder, 2);
            List<String> headers = new ArrayList<>(Arrays.asList(names));
            // Sunday start: Sunday moves from last place to first.
            if (!monday) headers.add(0, headers.remove(6));
            assertEquals(headers, holder.monthView.daysOfWeek);
        }
    }

    /** Rule: a badge on every day a task covers, none on the day that starts when a task ends. */
    @Test
    public void badgesCountTasksOnEveryDayTheyCoverButNotOnTheDayStartingAtTheirEnd() {
        SimpleDate d = inThisMonth(10);
        // Evening ends at the midnight that starts the 11th, so it marks only the 10th.
        task("Evening", at(d, 0, 22), at(d, 1, 0));
        // Trip runs from the 12th at 20:00 to the 14th at 2:00, marking 12, 13 and 14; Call adds a
        // second task on the 13th.
        task("Trip", at(d, 2, 20), at(d, 4, 2));
        task("Call", at(d, 3, 9), at(d, 3, 10));
        AppRunner app = AppRunner.start();
        openCalendar(app);
        waitForBadge(app, d, 1);
        MonthView page = page(app);
        List<Integer> badges = new ArrayList<>();
        // Days 9 to 15 in order; worked: 9 none, 10 Evening, 11 none, 12 Trip, 13 Trip and Call,
        // 14 Trip, 15 none.
        for (int i = -1; i <= 5; i++) badges.add(badge(page, inThisMonth(10 + i)));
        assertEquals(Arrays.asList(0, 1, 0, 1, 2, 1, 0), badges);
    }

    private static void openCalendar(AppRunner app) {
        app.openFromMenu(R.id.viewCalendar);
        assertTrue(app.screen() instanceof CalendarFragment);
    }

    /** Stores a task before the start (Robolectric has already run App.onCreate). */
    private static void task(String text, long start, long end) {
        AppRunner.addTask(text, 0, start, end);
    }

    private static SimpleDate inThisMonth(int dayOfMonth) {
        Calendar c = month(0);
        return new SimpleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), dayOfMonth);
    }

    /** The 1st of the month this many months from now. */
    private static Calendar month(int offset) {
        Calendar c = Calendar.getInstance();
        // Setting the 1st before adding months keeps the result on the 1st of the target month
        // whatever today's day is.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return c;
    }

    /** The given hour of the day this many days after the given one. */
    private static long at(SimpleDate day, int dayOffset, int hour) {
        Calendar c = day.toCalendarAtStart();
        // Calendar.add carries into the next month when the offset passes the month's last day.
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    /** "December 2026": the month title as the calendar shows it. */
    private static String title(int monthOffset) {
        return title(month(monthOffset));
    }

    private static String title(Calendar month) {
        String s = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime());
        // Only the first letter is raised, matching the calendar's title.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** The title and the month of the page the grid shows are both this many months from now. */
    private static void assertShows(AppRunner app, int monthOffset) {
        app.waitFor(() -> page(app) != null);
        assertEquals(title(monthOffset), text(app, R.id.textMonth));
        // The shown page's own month, formatted the same way, must match the title too.
        assertEquals(title(monthOffset), title(page(app).currentDate.toCalendarAtStart()));
    }

    private static String text(AppRunner app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** The month view of the page the calendar shows (null while the pages are rebound). */
    private static MonthView page(AppRunner app) {
        CalendarView calendar = app.view(R.id.calendarView);
        // ViewPager2's first child is its RecyclerView; findViewHolderForAdapterPosition gives
        // null while the current page is not laid out.
        RecyclerView pages = (RecyclerView) calendar.pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(calendar.pager.getCurrentItem());
        return holder == null ? null : ((CalendarView.DayListener.MonthViewHolder) holder).monthView;
    }

    /** Waits until the shown month's tasks have loaded and the day's badge counts this many. */
    private static void waitForBadge(AppRunner app, SimpleDate day, int count) {
        app.waitFor(() -> page(app) != null && badge(page(app), day) == count);
    }

    /** The task count of the day's badge (0: no badge). */
    private static int badge(MonthView page, SimpleDate day) {
        // A day that is not on the page gives indexOf -1, and get then throws.
        return page.events.get(page.days.indexOf(new MonthView.CalendarDay(day))).tasks.size();
    }

    /** A finger down and up in the middle of the day's cell, once its tasks have loaded. */
    private static void tap(AppRunner app, SimpleDate day) {
        // Because it waits for a badge, tap works only on days that have tasks.
        app.waitFor(() -> page(app) != null && badge(page(app), day) > 0);
        MonthView page = page(app);
        RectF cell = page.cells.get(page.days.indexOf(new MonthView.CalendarDay(day))).rect;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one time and the cell's centre, so the MonthView sees a tap with
            // no movement; recycle returns each event after dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, cell.centerX(), cell.centerY(), 0);
            page.dispatchTouchEvent(event);
            event.recycle();
        }
        app.settle();
    }

    /**
     * Clicks the ImageButton48Center's inner rootView, which carries its listener, then settles.
     */
    private static void press(AppRunner app, int id) {
        ((ImageButton48Center) app.view(id)).rootView.performClick();
        app.settle();
    }
}
