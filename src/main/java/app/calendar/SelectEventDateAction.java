package app.calendar;

import com.obvovo.paralleus.customviews.calendar.MonthView;
import com.obvovo.paralleus.PreferencesStore;

import app.model.SimpleDate;

import java.util.Calendar;

import functional.ClickListener;

import intrinsics.Intrinsics;
import lambda.Lambda;
import unit.Unit;

/** Stores the event's date as the selected date and shows the home fragment. */
public final class SelectEventDateAction extends Lambda implements ClickListener {
    public final CalendarFragment fragment;
    public final MonthView.CalendarEvent event;

    public SelectEventDateAction(final CalendarFragment fragment,
                                 final MonthView.CalendarEvent event) {
        super(0);
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public Object onClick() {
        PreferencesStore $this$run = fragment.getActivityParalleus().getSettings();
        // A Calendar at the start of the day is used to copy the date. Fields 1, 2 and 5 are YEAR,
        // zero-based MONTH and DAY_OF_MONTH.
        final Calendar calendar = event.date.toCalendarAtStart();
        Intrinsics.checkParameterNotNull(calendar, "calendar");
        final SimpleDate date = new SimpleDate(calendar.get(1), calendar.get(2),
                calendar.get(5));
        // The date is stored in settings before the home fragment is shown.
        $this$run.setSelectedDate(date);
        fragment.getActivityParalleus().showHomeFragment();

        return Unit.INSTANCE;
    }
}
