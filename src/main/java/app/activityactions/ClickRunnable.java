/*
 * Runnable that calls onSuccess once when run, on whatever thread runs it. Both branches of the
 * switch make the same call, so kind never changes the result.
 */
package app.activityactions;

import kotlin.jvm.functions.Function0;
public final class ClickRunnable implements Runnable {
    public final Function0 onSuccess;
    public final int kind;
    
    public ClickRunnable(Function0 onSuccess, int kind) {
        this.kind = kind;
        this.onSuccess = onSuccess;
    }
    
    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                onSuccess.invoke();
                break;
            }
            default: {
                onSuccess.invoke();
                break;
            }
        }
    }
}
