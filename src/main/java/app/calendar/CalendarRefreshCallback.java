/*
 * Runs after the selected tasks have been deleted. It rebinds the task events for the months the
 * fragment last loaded, then hides the mini chart.
 */
package app.calendar;

import android.view.View;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.customviews.calendar.CalendarView;

import functional.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Refresh calendar view with new events. */
public final class CalendarRefreshCallback extends Lambda implements UnaryFunction {
    public final CalendarFragment fragment;

    public CalendarRefreshCallback(final CalendarFragment fragment) {
        super(1);

        this.fragment = fragment;
    }

    @Override
    public Object apply(Object obj) {
        // The argument's value is not used; only its non-nullness is checked.
        Intrinsics.checkNotNullParameter(obj, "it");

        final ActivityParalleus paralleus = this.fragment.getActivityParalleus();
        final CalendarFragment fragment = this.fragment;

        final CalendarView calendarView = fragment.calendarView;
        if (calendarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendarView");
            throw null;
        }
        // Uses the stored months, so the calendar gets the same range it showed before. An empty
        // list returns early in bindEvents and leaves the events as they were.
        CalendarEventsKt.bindEvents(paralleus, calendarView, fragment.months);
        final View miniChart = this.fragment.miniChart;
        if (miniChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("miniChart");
            throw null;
        }
        // selectedDay is left unchanged, so the create-task button still targets that date.
        miniChart.setVisibility(View.GONE);

        return Unit.INSTANCE;
    }

}
