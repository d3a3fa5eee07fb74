/*
 * Starts deleting a whole day's tasks from a dialog click. It turns the ChartMini's millis into a
 * calendar date and asks the activity for the tasks in that day's range. It then hands them to
 * TasksLoadedCallback, which deletes them and refreshes the calendar.
 */
package app.calendar;

import android.content.DialogInterface;

import app.model.ChartMini;
import app.model.SimpleDate;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/** Loads the tasks of the chart's day when the dialog button is clicked. */
public final class DeleteDayConfirmListener implements DialogInterface.OnClickListener {
    public final ChartMini chartMini;
    public final CalendarFragment fragment;

    public DeleteDayConfirmListener(final ChartMini chartMini,
                                    final CalendarFragment fragment) {
        this.chartMini = chartMini;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so the action runs for whatever button this listener is
        // attached to.
        ChartMini $this$run = this.chartMini;
        CalendarFragment this$0 = this.fragment;
        int i = CalendarFragment.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter($this$run, "$chartMini");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis($this$run.date);
        Calendar $this$run1 = calendar;

        Intrinsics.checkNotNullParameter($this$run1, "calendar");
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the time of day is
        // dropped. Calendar's MONTH is zero-based, with January as 0.
        final SimpleDate date = new SimpleDate($this$run1.get(1), $this$run1.get(2),
                $this$run1.get(5));

        this$0.getActivityParalleus().getTasksForChart(date.getDayRange(),
                new TasksLoadedCallback(this$0));
    }

}
