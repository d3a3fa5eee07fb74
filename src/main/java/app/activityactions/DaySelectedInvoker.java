/*
 * invoke accepts any Number, so an Integer is widened to long in the same way a Long is. The
 * callback does not run inside invoke; it runs later, when the UI thread picks up the posted
 * LongCallbackRunnable.
 */
package app.activityactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.obvovo.paralleus.ActivityParalleus;

/**
 * Passes a time in millis to the callback on the UI thread of the activity.
 */
public final class DaySelectedInvoker extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function1<Long, Unit> callback;
    
    public DaySelectedInvoker(ActivityParalleus activity, Function1<? super Long, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<Long, Unit>) callback;
    }
    
    @Override
    public Object invoke(Object value) {
        final long millis = ((Number) value).longValue();
        activity.runOnUiThread(new LongCallbackRunnable(callback, millis));
        return Unit.INSTANCE;
    }
}
