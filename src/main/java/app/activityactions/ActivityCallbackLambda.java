package app.activityactions;

import com.obvovo.paralleus.ActivityParalleus;

public final class ActivityCallbackLambda extends d3.d_2 implements c3.b_2 {
    public final ActivityParalleus activity;
    public final c3.a_2<u2.d_2> onSuccess;
    
    public ActivityCallbackLambda(ActivityParalleus activity, c3.a_2<u2.d_2> onSuccess) {
        super(1);
        this.activity = activity;
        this.onSuccess = onSuccess;
    }
    
    @Override
    public Object f(Object unit) {
        // The argument is ignored. f returns before onSuccess runs on the UI thread.
        activity.runOnUiThread(new ClickRunnable(onSuccess, 0));
        return u2.d_2.a;
    }
}
