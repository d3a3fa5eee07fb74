package app.chart2;

import com.obvovo.paralleus.customviews.calendar.MonthView;

import app.model.SimpleDate;

/**
 * Applies a day picked in the month view: stores it as the selection, then reloads tasks and
 * header for it.
 */
public final class DaySelectedCallback extends d3.d_2 implements c3.b_2 {
    public final HomeFragment owner;

    public DaySelectedCallback(HomeFragment homeFragment) {
        super(1);
        this.owner = homeFragment;
    }

    @Override
    public Object f(Object obj) {
        MonthView.CalendarEvent calEv = (MonthView.CalendarEvent) obj;
        // A null event changes nothing.
        if (calEv != null) {
            this.owner.getActivityParalleus().getSettings().setSelectedDate(calEv.date);
            HomeFragment owner = this.owner;
            SimpleDate date = calEv.date;
            owner.getActivityParalleus().getTasksForChart(date.getDayRange(), new HeaderUpdater(owner, date));
        }
        return u2.d_2.a;
    }
}
