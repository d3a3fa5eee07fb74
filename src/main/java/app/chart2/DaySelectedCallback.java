/*
 * Handles a day picked in the month calendar by saving it as the selected date and loading that
 * day's tasks. HeaderUpdater refreshes the chart and the header once the tasks arrive.
 */
package app.chart2;

import com.obvovo.paralleus.customviews.calendar.MonthView;

import app.model.SimpleDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DaySelectedCallback extends Lambda implements Function1 {
    public final HomeFragment owner;

    public DaySelectedCallback(HomeFragment homeFragment) {
        super(1);
        this.owner = homeFragment;
    }

    @Override
    public Object invoke(Object obj) {
        MonthView.CalendarEvent calEv = (MonthView.CalendarEvent) obj;
        // A null event is ignored, and Unit is returned either way.
        if (calEv != null) {
            this.owner.getActivityParalleus().getSettings().setSelectedDate(calEv.date);
            HomeFragment owner = this.owner;
            SimpleDate date = calEv.date;
            owner.getActivityParalleus().getTasksForChart(date.getDayRange(), new HeaderUpdater(owner, date));
        }
        return Unit.INSTANCE;
    }
}
