/*
 * Handles a MonthView cell click: records the event as the adapter's selectedDay, then forwards it
 * to the adapter's dateSelectedListener if one is set.
 */
package com.obvovo.paralleus.customviews.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CellClickListener extends Lambda<Unit> implements Function1<MonthView.CalendarEvent, Unit> {
    @Override
    public Unit invoke(MonthView.CalendarEvent event) {
        Function1<? super MonthView.CalendarEvent, Unit> listener = adapter.dateSelectedListener;
        // Stored before the listener is invoked, so getSelectedDay already returns this event
        // inside the callback.
        adapter.selectedDay = event;
        if (listener != null) {
            listener.invoke(event);
        }

        return Unit.INSTANCE;
    }

    public final CalendarView.DayListener adapter;

    public CellClickListener(CalendarView.DayListener adapter) {
        super(1);
        this.adapter = adapter;
    }
}
