/*
 * Opens the activity's calendar fragment at the mini chart's day, passing the date in millis.
 */
package app.calendar;

import app.model.ChartMini;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Handles "show list" click. */
public final class ShowListAction extends Lambda implements Function0 {
    public final CalendarFragment fragment;
    public final ChartMini selection;

    public ShowListAction(final CalendarFragment fragment, final ChartMini selection) {
        super(0);
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public Object invoke() {
        // selection.date is the start of the selected day, as set when DateSelectedListener builds
        // the ChartMini.
        fragment.getActivityParalleus().showCalendarFragment(selection.date);
        return Unit.INSTANCE;
    }

}
