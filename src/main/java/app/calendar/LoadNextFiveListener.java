/*
 * Receives the months a CalendarView has just built and passes them, together with the activity
 * and that view, to CalendarEventsKt.bindEvents, which binds the months' task badges.
 */
package app.calendar;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.customviews.calendar.CalendarView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the months the calendar of Home's date dialog has built and binds their task badges.
 */
public final class LoadNextFiveListener extends Lambda<Unit> implements Function1<List<CalendarView.MonthItem>, Unit> {
    public final ActivityParalleus activity;
    public final CalendarView calendarView;

    public LoadNextFiveListener(ActivityParalleus activity, CalendarView calendarView) {
        // Arity 1 for Kotlin's Lambda, matching Function1.
        super(1);
        this.activity = activity;
        this.calendarView = calendarView;
    }

    @Override
    public Unit invoke(List<CalendarView.MonthItem> months) {
        CalendarEventsKt.bindEvents(activity, calendarView, months);
        // Kotlin callers expect Unit back.
        return Unit.INSTANCE;
    }
}
