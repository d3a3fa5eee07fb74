/*
 * Adapts a task callback to run on the UI thread. invoke casts its argument to Task, wraps it with
 * the callback in a TaskCallbackRunnable of the callback variant and posts it with runOnUiThread.
 * When already on the UI thread, the callback runs before invoke returns Unit.
 */
package app.activityactions;

import android.app.Activity;

import com.obvovo.paralleus.ActivityParalleus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.Task;

public final class UiThreadTaskLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function1<Task, Unit> callback;

    @Override
    public Object invoke(Object o) {
        Task task = (Task) o;
        Activity activity = this.activity;
        Function1<Task, Unit> callback = this.callback;
        activity.runOnUiThread(new TaskCallbackRunnable(callback, task));
        return Unit.INSTANCE;
    }

    public UiThreadTaskLambda(ActivityParalleus activity, Function1<? super Task, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<Task, Unit>) callback;
    }
}
