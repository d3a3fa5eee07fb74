/*
 * Suspend lambda that deletes the alarm for one stored task id through the activity's deleteTask.
 * Neither path suspends. invoke checks Unit with throwOnFailure and deletes at once, without going
 * through invokeSuspend. invokeSuspend checks the result it is given and then deletes. Both paths
 * return Unit.
 */
package app.activityactions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import com.obvovo.paralleus.ActivityParalleus;

/**
 * Coroutine body of deleteAlarmByTaskId.
 */
@DebugMetadata(
        c = "com.obvovo.paralleus.ActivityParalleus$deleteAlarmByTaskId$1",
        f = "ActivityParalleus.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DeleteAlarmCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;
    public final long taskId;
    
    public DeleteAlarmCoroutine(ActivityParalleus activityParalleus, long taskId, Continuation<? super DeleteAlarmCoroutine> completion) {
        // The 1 is the lambda's arity, matching the single continuation argument that invoke
        // receives.
        super(1, (Continuation) completion);
        this.activity = activityParalleus;
        this.taskId = taskId;
    }
    
    @Override
    public Object invoke(Object continuation) {
        new DeleteAlarmCoroutine(activity, taskId, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // invoke and invokeSuspend each delete the task's alarm once per call.
        activity.deleteTask(activity, taskId);
        return unit;
    }
    
    // The incoming result is passed to throwOnFailure before the deletion.
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        activity.deleteTask(activity, taskId);
        return Unit.INSTANCE;
    }
}
