/*
 * Takes the hour and minute picked in the time dialog and stores them on the fragment. It then
 * rebinds the time button, so the next dialog opens at that time. If applySelectedDay returns
 * true, the button shows the fragment's selectedDateTime formatted as a time.
 */
package app.taskdetail;

import com.obvovo.paralleus.customviews.ImageButton48Center;

import app.model.SimpleDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeSelectedCallback extends Lambda implements Function2 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object _hour, Object _minute) {
        // The arguments arrive boxed from TimeSetListener; casting to Number accepts any numeric
        // box.
        int hour = ((Number)_hour).intValue();
        int minute = ((Number)_minute).intValue();
        this.owner.selectedHour = hour;
        this.owner.selectedMinute = minute;
        // Reopening the time dialog starts at the time just chosen.
        this.owner.buttonTimePicker.setOnClickListener(new ShowTimePickerAction(this.owner, hour, minute));
        // When applySelectedDay returns false the button text stays as it was, even though the
        // stored hour and minute and the click listener have already changed.
        if (this.owner.applySelectedDay()) {
            ImageButton48Center buttonTimePicker = this.owner.buttonTimePicker;
            if (buttonTimePicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonTimePicker");
                throw null;
            }

            SimpleDateTime selectedDateTime = this.owner.selectedDateTime;
            if (selectedDateTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedDateTime");
                throw null;
            }

            buttonTimePicker.setText(this.owner.formatTimeOnly(selectedDateTime));
        }

        return Unit.INSTANCE;
    }

    public TimeSelectedCallback(TaskDetailFragment owner) {
        super(2);
        this.owner = owner;
    }
}
