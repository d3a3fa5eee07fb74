/*
 * Adapts a list-of-tasks callback to run on the UI thread. invoke receives the list, wraps it with
 * the callback in a ListCallbackRunnable of variant 1, posts it with runOnUiThread and returns
 * Unit. If invoke is already on the UI thread the callback runs before it returns; otherwise the
 * callback is queued.
 */
package app.activityactions;

import android.app.Activity;

import com.obvovo.paralleus.ActivityParalleus;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.Task;

public final class ListUiCallbackLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function1<List<Task>, Unit> callback;

    @Override
    public Object invoke(Object o) {
        List list = (List) o;
        Activity activity = this.activity;
        Function1<List<Task>, Unit> callback = this.callback;
        activity.runOnUiThread(new ListCallbackRunnable(callback, list, 1));
        return Unit.INSTANCE;
    }

    public ListUiCallbackLambda(ActivityParalleus activity, Function1<? super List<Task>, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<List<Task>, Unit>) (Function1) callback;
    }
}
