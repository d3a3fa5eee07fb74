/*
 * Forwards a click on one of three custom button types to a stored no-argument callback. The kind
 * field records which button type made the listener, and every branch just null-checks and invokes
 * the same callback.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.obvovo.paralleus.customviews.ImageButton48;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.RoundButton;

import kotlin.jvm.functions.Function0;

/**
 * Shared click listener for the custom buttons; {@code kind} selects the owning view type.
 */
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * 0 is ImageButton48, 1 is ImageButton48Center, and any other value is RoundButton.
     */
    public final int kind;
    public final Function0 listener;

    /**
     * Every branch ends by calling listener.invoke(), so kind only changes which owning class is
     * referenced.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function0 listener = this.listener;
                int i = ImageButton48.defaultStyle;
                // Throws before invoking if the callback is null.
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.invoke();
                return;
            case 1:
                Function0 listener2 = this.listener;
                int i2 = ImageButton48Center.defaultStyle;
                Intrinsics.checkNotNullParameter(listener2, "$listener");
                listener2.invoke();
                return;
            default:
                Function0 listener3 = this.listener;
                int i3 = RoundButton.defaultStyle;
                Intrinsics.checkNotNullParameter(listener3, "$listener");
                listener3.invoke();
                return;
        }
    }

    /**
     * The int is stored as kind without range checks; values other than 0 and 1 fall to the
     * default branch.
     */
    public SwitchClickListener(Function0 clickListener, int i) {
        this.kind = i;
        this.listener = clickListener;
    }
}
