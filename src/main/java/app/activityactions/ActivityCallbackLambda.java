/*
 * Adapts a no-argument callback to a one-argument function that ignores its argument. invoke posts
 * a ClickRunnable of kind 0 to the activity's UI thread, so onSuccess runs there later, and invoke
 * returns Unit at once.
 */
package app.activityactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.obvovo.paralleus.ActivityParalleus;

public final class ActivityCallbackLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function0<Unit> onSuccess;
    
    public ActivityCallbackLambda(ActivityParalleus activity, Function0<Unit> onSuccess) {
        super(1);
        this.activity = activity;
        this.onSuccess = onSuccess;
    }
    
    @Override
    public Object invoke(Object unit) {
        activity.runOnUiThread(new ClickRunnable(onSuccess, 0));
        return Unit.INSTANCE;
    }
}
