/*
 * Used as the completion step of the task deletion in DialogClickHandler: once the Unit result
 * arrives, the activity handles a back press.
 */
package app.taskdetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object it) {
        // The result carries no data; it is only cast to Unit and checked for null before the back
        // press.
        Intrinsics.checkNotNullParameter((Unit) it, "it");
        this.owner.getActivityParalleus().handleBackPress();
        return Unit.INSTANCE;
    }

    public RefreshCallback(TaskDetailFragment owner) {
        super(1);
        this.owner = owner;
    }
}
