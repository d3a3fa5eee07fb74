/*
 * Carries an int and a callback so the callback can be run later with that value; run boxes the
 * int and invokes the callback, ignoring its result.
 */
package app.activityactions;

import kotlin.jvm.functions.Function1;

public final class IntCallbackRunnable implements Runnable {
    public final Function1 callback;
    public final int value;

    @Override
    public final void run() {
        Function1 callback = this.callback;
        int value = this.value;
        callback.invoke(value);
    }

    public IntCallbackRunnable(Function1 callback, int value) {
        this.callback = callback;
        this.value = value;
    }
}
