/*
 * Adapts the platform's OnTimeSetListener to a Kotlin two-argument function. Each time that is set
 * in the dialog calls listener with the boxed hour and minute; the TimePicker argument is ignored.
 */
package app.taskdetail;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Function2 listener;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Function2 $listener = this.listener;
        int ignored = TaskDetailFragment.placeholderZero;
        Intrinsics.checkNotNullParameter($listener, "$listener");
        $listener.invoke(hour, minute);
    }

    public TimeSetListener(Function2 listener) {
        this.listener = listener;
    }
}
