/*
 * Applies a chosen end date and time to the fragment. It stores the epoch milliseconds of dateTime
 * in task.endDate, shows the formatted value in the end-date field and then refreshes the save
 * button.
 */
package app.taskdetail;

import app.model.SimpleDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EndDateTimeCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object _dateTime) {
        SimpleDateTime dateTime = (SimpleDateTime) _dateTime;
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        TaskDetailFragment owner = this.owner;
        owner.task.endDate = dateTime.toCalendar().getTimeInMillis();
        owner.setEndDateText(owner.formatDateTime(dateTime));
        this.owner.updateSaveButton();
        return Unit.INSTANCE;
    }

    public EndDateTimeCallback(TaskDetailFragment owner) {
        super(1);
        this.owner = owner;
    }
}
