/*
 * Wraps deleting a task by id as a one-argument suspend function. invoke builds a fresh copy bound
 * to the given continuation and runs invokeSuspend at once. invokeSuspend first rethrows a failed
 * result, then calls the activity's deleteTask and removes the row through the task DAO of the
 * activity's repository. Nothing suspends, so the delete has run by the time invoke returns.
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

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$deleteTask$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class DeleteTaskSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;
    public final long taskId;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        DeleteTaskSuspendLambda lambda = new DeleteTaskSuspendLambda(activity, taskId, continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is not passed back; invoke returns Unit once the delete has run.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        activity.deleteTask(activity, this.taskId);
        DatabaseHolder repository = activity.getTasksRepository();
        long taskId = this.taskId;
        repository.database.taskDao().delete(taskId);
        return Unit.INSTANCE;
    }

    public DeleteTaskSuspendLambda(ActivityParalleus activity, long taskId, Continuation<? super DeleteTaskSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.taskId = taskId;
    }
}
