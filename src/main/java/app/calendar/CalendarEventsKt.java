/*
 * Marks calendar days that have tasks. bindEvents asks the activity for every task between the
 * start of the first shown day and the end of the last, and hands the result to MonthEventsBinder.
 * The binder checks each day of each loaded month against every task. It gives the calendar one
 * event for each day that has any task, as a single list per call, so the whole step can be
 * repeated after tasks change.
 */
package app.calendar;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

import java.util.ArrayList;
import java.util.List;

import app.model.DateRange;
import app.model.Task;

import kotlin.collections.CollectionsKt;
import functional.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CalendarEventsKt {
    public static final void bindEvents(final ActivityParalleus activityParalleus,
                                        final CalendarView calendarView,
                                        final List<CalendarView.MonthItem> months) {
        Intrinsics.checkNotNullParameter(activityParalleus, "activityParalleus");
        Intrinsics.checkNotNullParameter(calendarView, "calendarView");
        Intrinsics.checkNotNullParameter(months, "months");

        // With no months there is no range to query, and CollectionsKt.first below would throw
        // NoSuchElementException on an empty list.
        if (months.isEmpty()) {
            return;
        }

        // The query runs from the start of the first day of the first month to the end of the last
        // day of the last month. A first or last month whose days list is empty would also make
        // first or last throw.
        activityParalleus.getTasksForChart(new DateRange(
                        CollectionsKt.first(CollectionsKt.first(months).days).date.getDayRange().start,
                        CollectionsKt.last(CollectionsKt.last(months).days).date.getDayRange().end),
                new MonthEventsBinder(months, calendarView));
    }

    /** Collects, for every day of the loaded months, the tasks that overlap
     * it and passes them to the calendar as events. */
    private static final class MonthEventsBinder extends Lambda implements UnaryFunction {

        final List<CalendarView.MonthItem> months;
        final CalendarView calendarView;

        MonthEventsBinder(final List<CalendarView.MonthItem> months,
                          final CalendarView calendarView) {
            // Arity 1: the binder is invoked with one argument, the list of tasks for the whole
            // range.
            super(1);
            this.months = months;
            this.calendarView = calendarView;
        }

        @Override
        public Object apply(Object obj) {
            List<Task> tasks = (List<Task>) obj;
            Intrinsics.checkNotNullParameter(tasks, "tasks");
            List<com.obvovo.paralleus.customviews.calendar.MonthView.CalendarEvent> events =
                    new ArrayList<MonthView.CalendarEvent>();

            // The cost grows as days times tasks: 150 loaded days against 200 tasks means 30,000
            // overlap checks.
            for (final CalendarView.MonthItem monthItem : months) {
                for (final MonthView.CalendarDay day : monthItem.days) {
                    final ArrayList<Task> tasksForDay = new ArrayList<Task>();

                    for (final Task task : tasks) {
                        final long startOfDay = day.date.getDayRange().start;
                        final long endOfDay = day.date.getDayRange().end;

                        // Example for a day spanning 100 to 199. A task from 50 to 100 is skipped
                        // by the midnight check. One from 50 to 150 matches the third case. One
                        // from 199 to 300 matches the first case because the bounds are inclusive.
                        // One from 200 to 300 fails startDate <= endOfDay in every case.
                        final long startDate = task.startDate;
                        final long endDate = task.endDate;
                        // A task ending exactly at midnight does not reach the day starting then
                        // (as on Home and Days): no badge there.
                        if (endDate == startOfDay) continue;

                        // The four cases together cover every ordering of the bounds. The test is
                        // therefore the same as startDate <= endOfDay && endDate >= startOfDay, an
                        // inclusive overlap; the check above keeps a task ending at startOfDay out of
                        // that day.
                        if ((startDate >= startOfDay && endDate >= endOfDay &&
                                startDate <= endOfDay && endDate >= startOfDay)
                                ||
                                (startDate <= startOfDay && endDate >= endOfDay &&
                                        startDate <= endOfDay && endDate >= startOfDay)
                                ||
                                (startDate <= startOfDay && endDate <= endOfDay &&
                                        startDate <= endOfDay && endDate >= startOfDay)
                                ||
                                (startDate >= startOfDay && endDate <= endOfDay &&
                                        startDate <= endOfDay && endDate >= startOfDay)) {

                            tasksForDay.add(task);
                        }
                    }

                    // Days without tasks get no event at all, rather than an event with an empty
                    // list.
                    if (!tasksForDay.isEmpty()) {
                        events.add(new MonthView.CalendarEvent(day.date, tasksForDay));
                    }
                }
            }

            // Called once per binder run, with the events of every loaded month together.
            calendarView.setEvents(events);

            return Unit.INSTANCE;
        }
    }
}
