/*
 * Adapts a callback that takes Unit to run on the UI thread. invoke casts its argument to Unit,
 * pairs it with the callback in a ResultCallbackRunnable of variant 1, posts that through
 * runOnUiThread and returns Unit, never the callback's own result.
 */
package app.activityactions;

import android.app.Activity;

import com.obvovo.paralleus.ActivityParalleus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UiThreadUnitLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function1<Unit, Unit> callback;

    @Override
    public Object invoke(Object o) {
        Unit unit = (Unit) o;
        Activity activity = this.activity;
        Function1<Unit, Unit> callback = this.callback;
        activity.runOnUiThread(new ResultCallbackRunnable(callback, unit, 1));
        return Unit.INSTANCE;
    }

    public UiThreadUnitLambda(ActivityParalleus activity, Function1<? super Unit, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<Unit, Unit>) callback;
    }
}
