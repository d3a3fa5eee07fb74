/*
 * Click handler for the choices on the bottom sheet. caseNum picks which screen to open through
 * the activity, and the sheet is dismissed after that fragment is shown.
 */
package app.chart2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import app.calendar.CalendarFragment;
import app.settings.SettingsFragment;
import ui.days.DaysFragment;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * 0 opens CalendarFragment, 1 opens DaysFragment, and any other value, not only 2, opens
     * SettingsFragment.
     */
    public final int caseNum;
    public final HomeFragment owner;
    public final BottomSheetDialog dialog;

    public DialogButtonListener(HomeFragment home, BottomSheetDialog dialog2, int caseNum) {
        this.caseNum = caseNum;
        this.owner = home;
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseNum) {
            case 0: {
                int i = HomeFragment.homeIndex;
                // Both the fragment and the dialog must be non-null; otherwise the Kotlin check
                // throws before anything is shown.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                owner.getActivityParalleus().showFragment(new CalendarFragment());
                // Because dismiss comes after showFragment, the sheet stays open if showing the
                // fragment throws.
                dialog.dismiss();
                return;
            }
            case 1: {
                int i = HomeFragment.homeIndex;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                owner.getActivityParalleus().showFragment(new DaysFragment());
                dialog.dismiss();
                return;
            }
            default: {
                int i = HomeFragment.homeIndex;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                owner.getActivityParalleus().showFragment(new SettingsFragment());
                dialog.dismiss();
                return;
            }
        }
    }
}
