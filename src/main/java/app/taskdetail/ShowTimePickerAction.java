/*
 * Opens a TimePickerDialog preset to the stored hour and minute, styled with DatePickerStyle, in
 * 24-hour mode when the activity settings say so. A time picked in the dialog goes through
 * TimeSetListener into a new TimeSelectedCallback for the same fragment.
 */
package app.taskdetail;

import android.app.TimePickerDialog;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class ShowTimePickerAction extends Lambda implements Function0 {
    public final TaskDetailFragment owner;
    /**
     * Hour and minute the dialog opens at, in TimePickerDialog's ranges: hour 0 to 23 and minute 0
     * to 59.
     */
    public final int hour;
    public final int minute;

    @Override
    public final Object invoke() {
        TaskDetailFragment owner = this.owner;
        int hour = this.hour;
        int minute = this.minute;
        TimeSelectedCallback listener = new TimeSelectedCallback(this.owner);
        int ignored = TaskDetailFragment.placeholderZero;
        Objects.requireNonNull(owner);
        ActivityParalleus activityParalleus = owner.getActivityParalleus();
        TimeSetListener timeSetListener = new TimeSetListener(listener);
        Boolean is24HourFormat = owner
        .getActivityParalleus()
        .getSettings()
        .is24HourFormat();

        // The setting is a Boolean object; a null value throws here and the dialog is not opened.
        Intrinsics.checkNotNull(is24HourFormat);
        TimePickerDialog dialog = new TimePickerDialog(activityParalleus, R.style.DatePickerStyle, timeSetListener, hour, minute, is24HourFormat);
        dialog.show();
        return Unit.INSTANCE;
    }

    public ShowTimePickerAction(TaskDetailFragment owner, int hour, int minute) {
        super(0);
        this.owner = owner;
        this.hour = hour;
        this.minute = minute;
    }
}
