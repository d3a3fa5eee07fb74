/*
 * Fetches one task by id through the task DAO of the activity's repository and returns it
 * converted with toTaskModel. It is a suspend function whose invoke binds a fresh copy to the
 * continuation and runs the body directly, without suspending.
 */
package app.activityactions;

import kotlin.ResultKt;
import com.obvovo.paralleus.ActivityParalleus;
import app.data.alarm.DatabaseHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$getTask$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class GetTaskSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;
    public final long taskId;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new GetTaskSuspendLambda(activity, taskId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        DatabaseHolder repository = activity.getTasksRepository();
        long taskId = this.taskId;
        // The row from getById goes to toTaskModel as it is, with no check in this method.
        return ReminderUtilsKt.toTaskModel(repository.database.taskDao().getById(taskId));
    }

    public GetTaskSuspendLambda(ActivityParalleus activity, long taskId, Continuation<? super GetTaskSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.taskId = taskId;
    }
}
