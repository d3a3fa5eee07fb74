/*
 * Adapts a no-argument callback to a one-argument function. It ignores the argument and calls
 * onSuccess on the caller's thread, unlike ActivityCallbackLambda, which posts the call to the UI
 * thread.
 */
package app.activityactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
public final class SuccessLambda extends Lambda implements Function1 {
    public final Function0<Unit> onSuccess;
    
    public SuccessLambda(Function0<Unit> onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }
    
    @Override
    public Object invoke(Object unit) {
        onSuccess.invoke();
        return Unit.INSTANCE;
    }
}
