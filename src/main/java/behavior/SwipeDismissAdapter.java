/*
 * Implements an accessibility command that dismisses a view the way a swipe would. If the behavior
 * allows the child to be dismissed, the view is shifted one full width sideways and made fully
 * transparent. The direction comes from the swipeDirection field, which the caller keeps equal to
 * the behavior's own setting.
 */
package behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.Objects;
import java.util.WeakHashMap;

public class SwipeDismissAdapter implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    /**
     * SwipeDismissBehavior keeps its swipe direction package-private with no getter, so whoever
     * calls behavior.setSwipeDirection sets the same value here. The default is the behavior's.
     */
    public int swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;

    public SwipeDismissAdapter(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments state) {
        // When the behavior refuses, the method returns false without moving the view, telling the
        // accessibility framework the command was not handled.
        if (behavior.canSwipeDismissView(child)) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = swipeDirection;
            // The view moves left only for a start-to-end swipe in a right-to-left layout or an
            // end-to-start swipe in a left-to-right layout. SWIPE_DIRECTION_ANY and every other
            // combination move it right.
            boolean directionLeft = (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END &&
                    isRtl) ||
                    (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START &&
                            !isRtl);

            int distanceToHide = child.getWidth();
            // Example: a 400-pixel-wide child in a left-to-right layout with END_TO_START is
            // offset by -400, which places it just past its old left edge.
            ViewCompat.offsetLeftAndRight(child,
                    directionLeft
                            ? -distanceToHide
                            : distanceToHide);

            child.setAlpha(0f);
            Objects.requireNonNull(behavior);
            return true;
        }

        return false;
    }


}
