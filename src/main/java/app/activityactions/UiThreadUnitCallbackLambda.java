/*
 * Turns a no-argument callback into a one-argument function for UI-thread work. invoke ignores its
 * argument, builds a ClickRunnable from the callback and the number 1, posts it with runOnUiThread
 * and returns Unit.
 */
package app.activityactions;

import android.app.Activity;

import com.obvovo.paralleus.ActivityParalleus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UiThreadUnitCallbackLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function0<Unit> callback;

    @Override
    public Object invoke(Object o) {
        Activity activity = this.activity;
        Function0<Unit> callback = this.callback;
        activity.runOnUiThread(new ClickRunnable(callback, 1));
        return Unit.INSTANCE;
    }

    public UiThreadUnitCallbackLambda(ActivityParalleus activity, Function0<Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = callback;
    }
}
