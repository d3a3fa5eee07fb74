package app.click;

import a2.e_2;

import android.view.View;

import com.obvovo.paralleus.customviews.ImageButton48;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.RoundButton;

import functional.a_2;

/**
 * Shared click listener for the custom buttons; {@code kind} selects the owning view type.
 */
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * 0 selects ImageButton48, 1 selects ImageButton48Center, and any other value falls to the
     * RoundButton branch.
     */
    public final int kind;
    public final a_2 listener;

    /**
     * Every branch ends by calling listener.a(), so kind only changes which owning class is
     * referenced.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                a_2 listener = this.listener;
                int i = ImageButton48.defaultStyle;
                e_2.d(listener, "$listener");
                listener.a();
                return;
            case 1:
                a_2 listener2 = this.listener;
                int i2 = ImageButton48Center.defaultStyle;
                e_2.d(listener2, "$listener");
                listener2.a();
                return;
            default:
                a_2 listener3 = this.listener;
                int i3 = RoundButton.defaultStyle;
                e_2.d(listener3, "$listener");
                listener3.a();
                return;
        }
    }

    public SwitchClickListener(a_2 clickListener, int i) {
        this.kind = i;
        this.listener = clickListener;
    }
}
