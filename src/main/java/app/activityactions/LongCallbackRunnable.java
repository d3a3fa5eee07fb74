/*
 * Carries a long and a callback so the callback can run later with that value; run boxes the long
 * and invokes the callback, ignoring its result.
 */
package app.activityactions;

import kotlin.jvm.functions.Function1;

public final class LongCallbackRunnable implements Runnable {
    public final Function1 onSuccess;
    public final long value;

    @Override
    public final void run() {
        Function1 onSuccess = this.onSuccess;
        long value = this.value;
        onSuccess.invoke(value);
    }

    public LongCallbackRunnable(Function1 onSuccess, long value) {
        this.onSuccess = onSuccess;
        this.value = value;
    }
}
