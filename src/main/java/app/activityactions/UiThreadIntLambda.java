/*
 * Adapts an int callback to run on the UI thread. invoke unboxes the incoming Number to an int,
 * wraps it with the callback in an IntCallbackRunnable, posts that through runOnUiThread and
 * returns Unit.
 */
package app.activityactions;

import android.app.Activity;

import com.obvovo.paralleus.ActivityParalleus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UiThreadIntLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function1<Integer, Unit> callback;

    @Override
    public Object invoke(Object o) {
        // Any Number is accepted and narrowed with intValue, so a Long argument keeps only its low
        // 32 bits.
        int intValue = ((Number) o).intValue();
        Activity activity = this.activity;
        Function1<Integer, Unit> callback = this.callback;
        activity.runOnUiThread(new IntCallbackRunnable(callback, intValue));
        return Unit.INSTANCE;
    }

    public UiThreadIntLambda(ActivityParalleus activity, Function1<? super Integer, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<Integer, Unit>) callback;
    }
}
