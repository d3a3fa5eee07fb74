/*
 * Receives an alarm id once a date and time are chosen and builds the fragment's initialAlarm for
 * that moment, using the task's id, text and color. The alarm time is the epoch milliseconds of
 * dateTime. It then shows the formatted date as the signal text and refreshes the save button.
 */
package app.taskdetail;

import app.model.Alarm;
import app.model.SimpleDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateSelectedCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;
    public final SimpleDateTime dateTime;

    @Override
    public final Object invoke(Object _id) {
        int id = ((Number)_id).intValue();
        Alarm updatedAlarm = this.owner.updatedAlarm;
        // An existing alarm keeps its id
        if (updatedAlarm != null) {
            Intrinsics.checkNotNull(updatedAlarm);
            id = updatedAlarm.id;
        }

        TaskDetailFragment owner = this.owner;
        // The alarm's id is the one passed in, or the updatedAlarm id replaced above.
        owner.initialAlarm = new Alarm(
                id,
                owner.task.id,
                dateTime.toCalendar().getTimeInMillis(),
                this.owner.task.text,
                this.owner.task.color,
                false,
                32
        );
        owner.setSignalText(owner.formatDateTime(dateTime));
        this.owner.updateSaveButton();
        return Unit.INSTANCE;
    }

    public DateSelectedCallback(TaskDetailFragment owner, SimpleDateTime dateTime) {
        super(1);
        this.owner = owner;
        this.dateTime = dateTime;
    }
}
