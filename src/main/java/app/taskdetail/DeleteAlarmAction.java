/*
 * Passes the fragment's current initialAlarm to ReminderKt.scheduleAlarm, with the activity as
 * context.
 */
package app.taskdetail;

import com.obvovo.paralleus.ActivityParalleus;

import app.alarms.ReminderKt;
import app.model.Alarm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteAlarmAction extends Lambda implements Function0 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke() {
        ActivityParalleus activityParalleus = this.owner.getActivityParalleus();
        Alarm initialAlarm = this.owner.initialAlarm;
        // initialAlarm must be set before this runs; a null value throws here and nothing is
        // passed on.
        Intrinsics.checkNotNull(initialAlarm);
        ReminderKt.scheduleAlarm(activityParalleus, initialAlarm);
        return Unit.INSTANCE;
    }

    public DeleteAlarmAction(TaskDetailFragment owner) {
        super(0);
        this.owner = owner;
    }
}
