/*
 * Drives the Days screen under Robolectric: tasks are stored with DayListTest.task before
 * AppRunner.start, Days is opened from the main menu, and the mini chart list is read back as
 * "date / Tasks: n" strings, which charts() builds and day() predicts. row() scrolls each position
 * into view before reading it, so every row can be read however long the list is. Row buttons are
 * pressed through DayListTest.press, and delete() confirms the latest AlertDialog's positive
 * button.
 */
package com.obvovo.paralleus;

import static com.obvovo.paralleus.DayListTest.assertSoon;
import static com.obvovo.paralleus.DayListTest.at;
import static com.obvovo.paralleus.DayListTest.names;
import static com.obvovo.paralleus.DayListTest.press;
import static com.obvovo.paralleus.DayListTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.chart.ChartFragment;
import app.chart2.HomeFragment;
import app.dialogs.TasksOneDayFragment;
import app.taskdetail.TaskDetailFragment;
import com.obvovo.paralleus.customviews.TextButton48To36;
import ui.days.DaysFragment;

/** The Days screen. */
@RunWith(RobolectricTestRunner.class)
public class DaysTest {
    @Test
    public void daysScreenShowsAChartPerDayWithSelectListChartDeleteAndCreate() {
        // Night shift runs from 22:00 today to 6:00 tomorrow, so it counts on both days; with
        // Lunch today and Dentist tomorrow, each day holds two tasks.
        task("Night shift", at(0, 22), at(1, 6));
        task("Lunch", at(0, 12), at(0, 13));
        task("Dentist", at(1, 9), at(1, 10));
        AppRunner app = AppRunner.start();
        openDays(app);
        assertSoon(app, Arrays.asList(day(0, 2), day(1, 2)), () -> charts(app));

        // Select on tomorrow's row switches to Home for that day, whose header then starts with
        // "Tomorrow".
        press(row(app, 1).findViewById(R.id.buttonSelect));
        app.settle();
        assertTrue(app.screen() instanceof HomeFragment);
        assertSoon(app, true, () -> ((TextView) app.view(R.id.header_text)).getText().toString().startsWith("Tomorrow"));

        openDays(app);
        // Today's list shows Night shift and Lunch, hence an adapter count of 2.
        press(row(app, 0).findViewById(R.id.buttonShowList));
        app.settle();
        assertTrue(app.screen() instanceof TasksOneDayFragment);
        assertSoon(app, 2, () -> ((RecyclerView) app.view(R.id.recyclerTasks)).getAdapter().getItemCount());
        app.back();
        press(row(app, 0).findViewById(R.id.buttonShowChart));
        app.settle();
        assertTrue(app.screen() instanceof ChartFragment);
        // The chart's title is today's date as dd.MM.yyyy, formatted in the US locale.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(at(0, 0)),
                ((TextView) app.view(R.id.textTitle)).getText().toString());
        app.back();
        ((TextButton48To36) app.view(R.id.buttonCreateTask)).rootView.performClick();
        app.settle();
        assertTrue(app.screen() instanceof TaskDetailFragment);
        assertEquals(-1L, app.screen().getArguments().getLong("TASK_ID"));
        app.back();
        assertTrue(app.screen() instanceof DaysFragment);

        // Deleting today also removes the night shift, so tomorrow keeps one task.
        assertSoon(app, Arrays.asList(day(0, 2), day(1, 2)), () -> charts(app));
        delete(app, 0);
        assertSoon(app, Arrays.asList(day(1, 1)), () -> charts(app));
        // The stored rows agree with the list: only Dentist is left in the database.
        assertEquals(Arrays.asList("Dentist"), names(app.tasks()));
        delete(app, 0);
        // Deleting the last row leaves no charts and shows the empty view.
        assertSoon(app, View.VISIBLE, () -> app.view(R.id.empty_chart_view).getVisibility());
        assertEquals(Collections.emptyList(), charts(app));
    }

    /** Rule: a task counts on every day it covers, but not on the day starting at its end; both orders. */
    @Test
    public void tasksCountOnEachDayTheyCoverAndTheOrderTogglesAndIsStored() {
        // Trip spans 20:00 on day 0 to 10:00 on day 2, so it counts on days 0, 1 and 2. Call adds
        // a second task to day 2. Late ends exactly at the midnight that starts day 4, so it
        // counts on day 3 only, and day 4 gets no row.
        task("Trip", at(0, 20), at(2, 10));
        task("Call", at(2, 9), at(2, 11));
        task("Late", at(3, 22), at(4, 0));
        AppRunner app = AppRunner.start();
        openDays(app);
        List<String> ascending = Arrays.asList(day(0, 1), day(1, 1), day(2, 2), day(3, 1));
        assertSoon(app, ascending, () -> charts(app));

        // One tap flips the order to descending, stores DATE_DESC under PARAM_CHART_MINI_SORT_TYPE
        // in PREFS_DAYS and swaps the icon to ic_sort_desc.
        app.click(R.id.imageSort);
        List<String> descending = new ArrayList<>(ascending);
        Collections.reverse(descending);
        assertSoon(app, descending, () -> charts(app));
        assertEquals("DATE_DESC", app.activity.getSharedPreferences("PREFS_DAYS", 0).getString("PARAM_CHART_MINI_SORT_TYPE", null));
        assertEquals(R.drawable.ic_sort_desc, shadowOf(((ImageView) app.view(R.id.imageSort)).getDrawable()).getCreatedFromResId());

        // Leaving and reopening Days keeps the descending order, so the order is read back from
        // the stored preference.
        app.back();
        openDays(app);
        assertSoon(app, descending, () -> charts(app));
        app.click(R.id.imageSort);
        assertSoon(app, ascending, () -> charts(app));
        assertEquals("DATE_ASC", app.activity.getSharedPreferences("PREFS_DAYS", 0).getString("PARAM_CHART_MINI_SORT_TYPE", null));
    }

    private static void openDays(AppRunner app) {
        app.openFromMenu(R.id.viewDays);
        assertTrue(app.screen() instanceof DaysFragment);
    }

    /** "date, tasks: n" as a mini chart row shows them. */
    private static String day(int dayOffset, int tasks) {
        // The date part uses the default locale, as the row's date view is expected to. The " / "
        // joins it as charts() does, so the row's tasks_size text must read "Tasks: n".
        return new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault()).format(at(dayOffset, 0)) + " / Tasks: " + tasks;
    }

    /** The row at a position, scrolled into view. */
    private static View row(AppRunner app, int position) {
        RecyclerView list = app.view(R.id.mini_charts);
        // Rows off screen have no view holder, so the list is scrolled and settled before the
        // holder is looked up; a null holder fails the test.
        list.scrollToPosition(position);
        app.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " is not laid out");
        return holder.itemView;
    }

    private static List<String> charts(AppRunner app) {
        // Settling first lets pending list updates land before the item count is read.
        app.settle();
        List<String> out = new ArrayList<>();
        int count = ((RecyclerView) app.view(R.id.mini_charts)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View row = row(app, i);
            out.add(((TextView) row.findViewById(R.id.date)).getText() + " / " + ((TextView) row.findViewById(R.id.tasks_size)).getText());
        }
        return out;
    }

    private static void delete(AppRunner app, int position) {
        press(row(app, position).findViewById(R.id.buttonDelete));
        app.settle();
        // The delete button opens a confirmation, and its positive button carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }
}
