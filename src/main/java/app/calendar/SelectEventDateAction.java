/*
 * Jumps from the calendar to the home screen on the day of a calendar event. The day is written to
 * settings as the selected date before the home fragment is shown.
 */
package app.calendar;

import com.obvovo.paralleus.customviews.calendar.MonthView;
import com.obvovo.paralleus.PreferencesStore;

import app.model.SimpleDate;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Stores the event's date as the selected date and shows the home fragment. */
public final class SelectEventDateAction extends Lambda implements Function0 {
    public final CalendarFragment fragment;
    public final MonthView.CalendarEvent event;

    public SelectEventDateAction(final CalendarFragment fragment,
                                 final MonthView.CalendarEvent event) {
        super(0);
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public Object invoke() {
        PreferencesStore $this$run = fragment.getActivityParalleus().getSettings();
        final Calendar calendar = event.date.toCalendarAtStart();
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        // Rebuilds a SimpleDate from the YEAR, MONTH and DAY_OF_MONTH fields (1, 2 and 5) of the
        // day's start, giving a date with no time part.
        final SimpleDate date = new SimpleDate(calendar.get(1), calendar.get(2),
                calendar.get(5));
        // Written before showHomeFragment is called, so the value is already in settings when the
        // home screen is requested.
        $this$run.setSelectedDate(date);
        fragment.getActivityParalleus().showHomeFragment();

        return Unit.INSTANCE;
    }
}
