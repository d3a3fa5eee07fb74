/*
 * Starts making an alarm once the user picks a date and time. It has the activity's runAsync run
 * GenerateAlarmIdSuspendLambda and passes the resulting id through UiThreadIntLambda to a
 * DateSelectedCallback bound to this fragment and the chosen dateTime.
 */
package app.taskdetail;

import com.obvovo.paralleus.ActivityParalleus;

import app.activityactions.GenerateAlarmIdSuspendLambda;
import app.activityactions.UiThreadIntLambda;
import app.model.SimpleDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateTimeSelectedCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object _dateTime) {
        SimpleDateTime dateTime = (SimpleDateTime) _dateTime;
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        TaskDetailFragment owner = this.owner;
        int ignored = TaskDetailFragment.placeholderZero;
        ActivityParalleus activityParalleus = owner.getActivityParalleus();
        DateSelectedCallback onSuccess = new DateSelectedCallback(owner, dateTime);
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        // No id is available here, so initialAlarm is not written in this method; only
        // DateSelectedCallback writes it once it receives the id.
        activityParalleus.runAsync(
                new GenerateAlarmIdSuspendLambda(activityParalleus,null),
                new UiThreadIntLambda(activityParalleus, onSuccess),
                null
        );
        return Unit.INSTANCE;
    }

    public DateTimeSelectedCallback(TaskDetailFragment owner) {
        super(1);
        this.owner = owner;
    }
}
