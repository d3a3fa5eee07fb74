/*
 * When invoked, makes the fragment's activity run its back-press handling and returns Unit. It
 * takes no arguments, so it fits wherever a Function0 is expected.
 */
package app.taskdetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke() {
        this.owner.getActivityParalleus().handleBackPress();
        return Unit.INSTANCE;
    }

    public RefreshAction(TaskDetailFragment owner) {
        super(0);
        this.owner = owner;
    }
}
