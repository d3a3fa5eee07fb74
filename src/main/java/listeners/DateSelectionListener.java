package listeners;

import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The adapter's listener for a picked cell: keeps the picked date as the adapter's selectedDate,
 * so every rebind selects it again, then hands the event to the calendar's date listener.
 */
public final class DateSelectionListener extends Lambda<Unit> implements Function1<MonthView.CalendarEvent, Unit> {
    public final CalendarView calendarView;

    public DateSelectionListener(CalendarView calendarView) {
        super(1);
        this.calendarView = calendarView;
    }

    @Override
    public Unit invoke(MonthView.CalendarEvent event) {
        calendarView.pagerAdapter.selectedDate = event.date;
        Function1<? super MonthView.CalendarEvent, Unit> listener = calendarView.onDateSelectedListener;
        if (listener != null) {
            listener.invoke(event);
        }
        return Unit.INSTANCE;
    }
}
