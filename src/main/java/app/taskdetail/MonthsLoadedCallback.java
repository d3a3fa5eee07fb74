/*
 * Receives the loaded list of months and binds their events onto the fragment's calendar view
 * through CalendarEventsKt.bindEvents, with the activity as context. The calendar view must be
 * bound before this runs, or an uninitialized-property exception is thrown and nothing is bound.
 */
package app.taskdetail;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.customviews.calendar.CalendarView;

import app.calendar.CalendarEventsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class MonthsLoadedCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object _months) {
        List months = (List) _months;
        Intrinsics.checkNotNullParameter(months, "months");
        ActivityParalleus activityParalleus = this.owner.getActivityParalleus();
        CalendarView calendarView = this.owner.calendarView;
        if (calendarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendarView");
            throw null;
        } else {
            // The list is passed on unchanged, so an empty list still reaches bindEvents.
            CalendarEventsKt.bindEvents(activityParalleus, calendarView, months);
            return Unit.INSTANCE;
        }
    }

    public MonthsLoadedCallback(TaskDetailFragment owner) {
        super(1);
        this.owner = owner;
    }
}
