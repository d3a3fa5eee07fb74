package app.calendar;

import android.view.View;

import com.obvovo.paralleus.customviews.calendar.CalendarView;

import java.util.Calendar;

/**
 * The month buttons of Home's date dialog: 0 shows the previous month, 1 the next one, and 2 goes
 * back to the current month.
 */
public final class MonthNavClickListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public final int action;

    public MonthNavClickListener(CalendarView calendarView, int action) {
        this.calendarView = calendarView;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            calendarView.goToPreviousMonth();
        } else if (action == 1) {
            calendarView.goToNextMonth();
        } else {
            calendarView.currentCalendar = Calendar.getInstance();
            calendarView.updateMonths(true);
            calendarView.notifyMonthChanged();
        }
    }
}
