package app.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.obvovo.paralleus.customviews.calendar.CalendarView;

import kotlin.jvm.functions.Function1;

/**
 * OK of Home's date dialog: hands the selected day (null when none is selected) to the listener,
 * then closes the dialog.
 */
public final class OkClickListener implements View.OnClickListener {
    public final Function1 listener;
    public final CalendarView calendarView;
    public final AlertDialog dialog;

    public OkClickListener(Function1 listener, CalendarView calendarView, AlertDialog dialog) {
        this.listener = listener;
        this.calendarView = calendarView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.invoke(calendarView.getSelectedDay());
        dialog.dismiss();
    }
}
