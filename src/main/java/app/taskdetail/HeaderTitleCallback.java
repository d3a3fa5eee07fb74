/*
 * Writes a title string into the fragment's header text view each time this three-argument
 * callback fires.
 */
package app.taskdetail;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderTitleCallback extends Lambda implements Function3 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        ((Boolean)second).booleanValue();
        String title = (String)third;
        Intrinsics.checkNotNullParameter(title, "title");
        TextView headerText = owner.headerText;
        // An unbound header view throws here and leaves the title unchanged.
        if (headerText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerText");
            throw null;
        } else {
            headerText.setText(title);
            return Unit.INSTANCE;
        }
    }

    public HeaderTitleCallback(TaskDetailFragment owner) {
        super(3);
        this.owner = owner;
    }
}
