package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Binds one fixed state at construction; every action on the sheet passes that state to
 * behavior.setState.
 */
public class BottomSheetActionListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;

    public final int state;

    public BottomSheetActionListener(BottomSheetBehavior behavior2, int state2) {
        behavior = behavior2;
        state = state2;
    }

    /**
     * Always returns true, whatever the sheet view or arguments.
     */
    @Override
    public boolean perform(View sheet, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(state);
        return true;
    }
}
