/*
 * Holds a callback and a task list so the list can be handed over later on whichever thread runs
 * it. The UI-thread lambdas in this package post it through runOnUiThread with variants 1 and 2.
 */
package app.activityactions;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListCallbackRunnable implements Runnable {
    // Tells apart the call sites that share this runnable; every variant delivers the list the same way.
    public final int variant;
    public final Function1 onSuccess;
    public final List list;

    @Override
    public final void run() {
        // Each branch, including default for any other variant number, passes the stored list
        // unchanged to onSuccess, so the variant value never changes the outcome.
        switch (variant) {
            case 0:
                {
                    Function1 onSuccess = this.onSuccess;
                    List list = this.list;
                    onSuccess.invoke(list);
                    return;
                }
            case 1:
                {
                    Function1 onSuccess = this.onSuccess;
                    List list = this.list;
                    onSuccess.invoke(list);
                    return;
                }
            case 2:
                {
                    Function1 onSuccess = this.onSuccess;
                    List list = this.list;
                    onSuccess.invoke(list);
                    return;
                }
            default:
                {
                    Function1 onSuccess = this.onSuccess;
                    List list = this.list;
                    onSuccess.invoke(list);
                    return;
                }
        }
    }

    /**
     * Argument order differs from field order: the variant comes last here.
     */
    public ListCallbackRunnable(Function1 onSuccess, List list, int variant) {
        this.variant = variant;
        this.onSuccess = onSuccess;
        this.list = list;
    }
}
