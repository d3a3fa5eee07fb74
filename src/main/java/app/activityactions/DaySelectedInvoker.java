package app.activityactions;

import com.obvovo.paralleus.ActivityParalleus;

/**
 * Passes a time in millis to the callback on the UI thread of the activity.
 */
public final class DaySelectedInvoker extends d3.d_2 implements c3.b_2 {
    public final ActivityParalleus activity;
    public final c3.b_2<Long, u2.d_2> callback;
    
    public DaySelectedInvoker(ActivityParalleus activity, c3.b_2<? super Long, u2.d_2> callback) {
        super(1);
        this.activity = activity;
        // The unchecked cast works because the callback accepts any Long.
        this.callback = (c3.b_2<Long, u2.d_2>) callback;
    }
    
    @Override
    public Object f(Object value) {
        final long millis = ((Number) value).longValue();
        // f returns before the callback runs on the UI thread. The value must be a Number, or the
        // cast throws.
        activity.runOnUiThread(new LongRunnable(callback, millis));
        return u2.d_2.a;
    }
}
