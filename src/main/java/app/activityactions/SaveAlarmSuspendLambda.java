/*
 * Stores an alarm by calling setAlarm on the activity's component, wrapped as a one-argument
 * suspend function. invoke binds a fresh copy to the given continuation and runs invokeSuspend
 * directly. invokeSuspend rethrows a failed result first and returns Unit once setAlarm has
 * returned.
 */
package app.activityactions;

import kotlin.ResultKt;
import com.obvovo.paralleus.ActivityParalleus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.model.Alarm;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$saveAlarm$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class SaveAlarmSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;
    public final Alarm alarm;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new SaveAlarmSuspendLambda(activity, alarm, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        ActivityParalleus activity = this.activity;
        // Nothing is read back, so the caller gets Unit rather than an id.
        activity.getComponent().setAlarm(alarm);
        return Unit.INSTANCE;
    }

    public SaveAlarmSuspendLambda(ActivityParalleus activity, Alarm alarm, Continuation<? super SaveAlarmSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.alarm = alarm;
    }
}
