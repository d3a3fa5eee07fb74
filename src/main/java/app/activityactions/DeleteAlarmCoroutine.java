package app.activityactions;

import com.obvovo.paralleus.ActivityParalleus;

/**
 * Coroutine body of deleteAlarmByTaskId.
 */
@y2.e_2(
        c = "com.obvovo.paralleus.ActivityParalleus$deleteAlarmByTaskId$1",
        f = "ActivityParalleus.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DeleteAlarmCoroutine extends y2.h_2 implements c3.b_2 {
    // Captured so that either entry point can delete the same task later.
    public final ActivityParalleus activity;
    public final long taskId;
    
    public DeleteAlarmCoroutine(ActivityParalleus activityParalleus, long taskId, w2.d_2<? super DeleteAlarmCoroutine> completion) {
        super(1, (w2.d_2) completion);
        this.activity = activityParalleus;
        this.taskId = taskId;
    }
    
    @Override
    public Object f(Object continuation) {
        new DeleteAlarmCoroutine(activity, taskId, (w2.d_2) continuation);
        u2.d_2 unit = u2.d_2.a;
        t0.l_2.x(unit);
        // f and h each delete the task once per call.
        ActivityParalleus.deleteTask(activity, taskId);
        return unit;
    }
    
    // The incoming result is passed to t0.l_2.x before the deletion.
    public final Object h(Object result) {
        t0.l_2.x(result);
        ActivityParalleus.deleteTask(activity, taskId);
        return u2.d_2.a;
    }
}
