/*
 * Serves two deferred UI actions, chosen by which constructor was used: handing a task to a
 * callback, or marking the adapter's selected date in a month view. owner and value are untyped
 * and cast back in run according to variant, so the pair must come from the matching constructor.
 * The second action scans the view's days for the selected date, flags the matching cell, reports
 * its event to the click listener and redraws the view.
 */
package app.activityactions;

import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.model.SimpleDate;
import app.model.Task;

public final class TaskCallbackRunnable implements Runnable {
    // 0: deliver a task to a callback; 1: select the adapter's date in a month view.
    public final int variant;
    public final Object owner;
    public final Object value;

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                {
                    Function1 onSuccess = (Function1) this.owner;
                    Task task = (Task) value;
                    onSuccess.invoke(task);
                    return;
                }
            default:
                {
                    CalendarView.DayListener.MonthViewHolder holder = (CalendarView.DayListener.MonthViewHolder) this.owner;
                    CalendarView.DayListener adapter = (CalendarView.DayListener) value;
                    MonthView monthView = holder.monthView;
                    SimpleDate selectedDate = adapter.selectedDate;
                    // The search runs only when cells and days have the same size, because a day's
                    // index is used to pick both its cell and its event. Otherwise nothing is
                    // selected, but the view is still redrawn.
                    if (monthView.cells.size() == monthView.days.size()) {
                        Iterator<MonthView.CalendarDay> iterator = monthView.days.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            int nextIndex = index + 1;
                            // The first day whose date equals selectedDate wins. For example, a
                            // match at the third day selects cell 2 and passes event 2 to the
                            // click listener; a null listener still leaves the cell selected.
                            if (Intrinsics.areEqual(iterator.next().date, selectedDate)) {
                                monthView.cells.get(index).selected = true;
                                Function1 listener = monthView.onCellClickListener;
                                if (listener == null) {
                                    break;
                                }
                                Object event = monthView.events.get(index);
                                listener.invoke(event);
                                break;
                            }
                            index = nextIndex;
                        }
                    }
                    // Redraw happens in every case, so a newly selected cell shows.
                    holder.monthView.invalidate();
                    return;
                }
        }
    }

    public TaskCallbackRunnable(Function1 onSuccess, Task task) {
        variant = 0;
        this.owner = onSuccess;
        value = task;
    }

    public TaskCallbackRunnable(CalendarView.DayListener.MonthViewHolder holder, CalendarView.DayListener adapter) {
        variant = 1;
        this.owner = holder;
        value = adapter;
    }
}
