/*
 * Called by the calendar view when the shown month changes. It writes the given title into the
 * month label and sets the reset button's visibility from the boolean argument. The month argument
 * is not read.
 */
package app.calendar;

import android.view.View;
import android.widget.TextView;

import app.model.SimpleDate;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Sets the title of the shown month and toggles the visibility of the
 * "return to current day" button. */
public final class MonthTitleListener extends Lambda<Unit> implements Function3<SimpleDate, Boolean, String, Unit> {
    public final TextView monthTitle;
    public final View resetView;

    public MonthTitleListener(final TextView monthTitle,
                              final View resetView) {
        super(3);

        this.monthTitle = monthTitle;
        this.resetView = resetView;
    }

    @Override
    public Unit invoke(SimpleDate month, Boolean forceReset, String title) {
        // Unboxed without a null check, so a null flag throws NullPointerException here.
        boolean showMonthTitle = ((Boolean) forceReset).booleanValue();
        String titleStr = (String) title;

        Intrinsics.checkNotNullParameter(titleStr, "title");

        monthTitle.setText(titleStr);

        if (showMonthTitle) {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift when it toggles.
            resetView.setVisibility(View.INVISIBLE);
        } else {
            resetView.setVisibility(View.VISIBLE);
        }

        return Unit.INSTANCE;
    }

}
