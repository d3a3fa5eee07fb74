/*
 * Same as the other list adapter apart from the variant. invoke wraps the received task list and
 * the callback in a ListCallbackRunnable of variant 2, posts it with runOnUiThread and returns
 * Unit. On the UI thread the callback runs at once; from any other thread it is queued.
 */
package app.activityactions;

import android.app.Activity;

import com.obvovo.paralleus.ActivityParalleus;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.Task;

public final class ListUiCallbackLambdaAlt extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function1<List<Task>, Unit> callback;

    @Override
    public Object invoke(Object o) {
        List list = (List) o;
        Activity activity = this.activity;
        Function1<List<Task>, Unit> callback = this.callback;
        activity.runOnUiThread(new ListCallbackRunnable(callback, list, 2));
        return Unit.INSTANCE;
    }

    public ListUiCallbackLambdaAlt(ActivityParalleus activity, Function1<? super List<Task>, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<List<Task>, Unit>) (Function1) callback;
    }
}
