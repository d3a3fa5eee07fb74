/*
 * Defers a callback that takes Unit. It stores the callback and the Unit value, and run invokes
 * the callback with that value, discarding its result. UiThreadUnitLambda posts it with variant 1.
 */
package app.activityactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallbackRunnable implements Runnable {
    // Tells apart the call sites that share this runnable; every variant delivers the value the same way.
    public final int variant;
    public final Function1 onSuccess;
    public final Unit value;

    @Override
    public final void run() {
        // Both branches do the same thing, so any variant number gives the same result.
        switch (variant) {
            case 0:
                {
                    Function1 onSuccess = this.onSuccess;
                    Unit value = this.value;
                    onSuccess.invoke(value);
                    return;
                }
            default:
                {
                    Function1 onSuccess = this.onSuccess;
                    Unit value = this.value;
                    onSuccess.invoke(value);
                    return;
                }
        }
    }

    public ResultCallbackRunnable(Function1 onSuccess, Unit value, int variant) {
        this.variant = variant;
        this.onSuccess = onSuccess;
        this.value = value;
    }
}
