/*
 * Touch handling that lets a header, cast to AppBarLayout, be dragged and flung vertically inside
 * a CoordinatorLayout. An ACTION_DOWN on the header starts a drag only if the referenced scrolling
 * view, when there is one, is shown and at its top. After that, moves change the offset through
 * y(), bounded by getMaxDragOffset and 0. On ACTION_UP the measured velocity starts an
 * OverScroller fling, and FlingRunnable steps it once per animation frame. When the fling is over,
 * or never starts, the header snaps and its lifted state is updated. The pointer id, last Y, drag
 * flag, velocity tracker, scroller and pending runnable are shared between the two touch
 * callbacks.
 */
package ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

/**
 * Behavior which lets its header be dragged and flung vertically.
 */
abstract public class FlingHeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    private static final int ACTIVE_POINTER_ID_NONE = -1;

    /**
     * Holds the pointer that started the drag, or ACTION_POINTER_UP's replacement; reset to none
     * on down, up and cancel.
     */
    public int activePointerId = ACTIVE_POINTER_ID_NONE;
    public int lastMotionY;
    public boolean isBeingDragged;

    public OverScroller scroller;
    public Runnable flingRunnable;

    /**
     * -1 means not yet loaded; the first onInterceptTouchEvent reads the platform's scaled touch
     * slop.
     */
    public int touchSlop = -1;

    /**
     * Obtained when a down starts a drag; recycled and cleared on up or cancel.
     */
    public VelocityTracker velocityTracker;

    // Current offset from which drags are applied.
    public abstract int v();

    /**
     * The parts of AppBarLayout.BaseBehavior and AppBarLayout that the drag and fling code below
     * uses. The library keeps them private or package-private, so the subclass supplies them.
     */
    public WeakReference<View> lastNestedScrollingChildRef;

    // Drag bound: minus the app bar's down-nested scroll range.
    public abstract int getMaxDragOffset(V header);

    /**
     * Called when a fling ends, or when there is nothing to fling.
     */
    public abstract void snapToChildIfNeeded(CoordinatorLayout parent, AppBarLayout appBar);

    public abstract View findFirstScrollingChild(CoordinatorLayout parent);

    // Whether the app bar shows as lifted for this scrolling view.
    public abstract boolean shouldLift(AppBarLayout appBar, View scrollingView);

    public FlingHeaderBehavior() {
    }

    public FlingHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No bounds are given here, because FlingRunnable uses it and the scroller already keeps its Y
     * within the fling's limits.
     */
    public int setHeaderOffset(CoordinatorLayout parent, V header, int newOffset) {
        return y(parent, header, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    // Sets the header offset, limited by the given bounds.
    public abstract int y(CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset);

    /**
     * A positive dy (finger moved up) lowers the offset: with v() at -20 and dy 15, the new offset
     * is -35 before y() clamps it.
     */
    public final int dragHeaderBy(CoordinatorLayout parent, V header, int dy, int minOffset, int maxOffset) {
        return y(parent, header, v() - dy, minOffset, maxOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        final int actionMasked = ev.getActionMasked();
        // During a drag, a move claims the gesture once the finger is more than touchSlop away
        // from lastMotionY; with slop 8, lastMotionY 100 and y 110, yDiff is 10 and the event is
        // intercepted.
        if (actionMasked == MotionEvent.ACTION_MOVE && isBeingDragged) {
            if (activePointerId == ACTIVE_POINTER_ID_NONE) {
                return false;
            }

            final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }

            final int y = (int) ev.getY(pointerIndex);
            final int yDiff = Math.abs(y - lastMotionY);
            if (yDiff > touchSlop) {
                lastMotionY = y;
                return true;
            }
        }

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            activePointerId = ACTIVE_POINTER_ID_NONE;

            // Remember where the motion event started
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();

            // Dragging needs the referenced scrolling view to be shown and scrolled to its top
            FlingHeaderBehavior<V> behavior = this;
            WeakReference<?> scrollingChildRef = behavior.lastNestedScrollingChildRef;
            boolean canDrag;
            // With no reference every down may drag; with a reference whose view has been
            // collected, none may.
            if (scrollingChildRef != null) {
                View scrollingChild = (View) scrollingChildRef.get();
                canDrag = scrollingChild != null
                        && scrollingChild.isShown()
                        && !scrollingChild.canScrollVertically(-1);
            } else {
                canDrag = true;
            }
            isBeingDragged = canDrag && parent.isPointInChildBounds(child, x, y);

            if (isBeingDragged) {
                lastMotionY = y;
                // Remember which pointer down started the scroll
                activePointerId = ev.getPointerId(0);

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                // A down during a running fling stops it and takes the gesture at once.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }

        // While a drag is tracked, every intercepted event feeds the velocity estimate.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        boolean ended = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                // Returns false when the active pointer is unset or no longer present.
                if (activePointerIndex == -1) {
                    return false;
                }

                final int y = (int) ev.getY(activePointerIndex);
                final int dy = lastMotionY - y;
                lastMotionY = y;
                dragHeaderBy(parent, child, dy, getMaxDragOffset(child), 0);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // If we have the VelocityTracker then we're currently scrolling
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // 1000 gives the velocity in pixels per second, the unit that
                    // OverScroller.fling expects.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float yVelocity = velocityTracker.getYVelocity(activePointerId);
                    // The fling's lower limit comes from the total scroll range, while drags use
                    // getMaxDragOffset.
                    final int maxDragOffset = -((AppBarLayout) child).getTotalScrollRange();
                    // Dropping the pending runnable stops two runnables from stepping the same
                    // scroller.
                    if (flingRunnable != null) {
                        child.removeCallbacks(flingRunnable);
                        flingRunnable = null;
                    }
                    if (scroller == null) {
                        scroller = new OverScroller(child.getContext());
                    }

                    // The fling starts from the current offset, and its Y stays between
                    // maxDragOffset and 0.
                    scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, maxDragOffset, 0);
                    if (scroller.computeScrollOffset()) {
                        flingRunnable = new FlingRunnable(parent, child);
                        child.postOnAnimation(flingRunnable);
                    } else {
                        // Nothing left to fling: let the app bar settle
                        FlingHeaderBehavior<V> behavior = this;
                        AppBarLayout appBar = (AppBarLayout) child;
                        behavior.snapToChildIfNeeded(parent, appBar);
                        if (appBar.isLiftOnScroll()) {
                            appBar.setLifted(behavior.shouldLift(appBar, behavior.findFirstScrollingChild(parent)));
                        }
                    }

                    // Makes the method return true for this up even though the fall-through below
                    // clears isBeingDragged.
                    ended = true;
                }
            }
            // fall through
            case MotionEvent.ACTION_CANCEL: {
                // ACTION_UP falls through to here, so up and cancel both end the drag and release
                // the tracker.
                isBeingDragged = false;
                activePointerId = ACTIVE_POINTER_ID_NONE;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                // Only pointer indexes 0 and 1 are considered: if index 0 lifts, index 1 becomes
                // active, otherwise index 0 does. Adding 0.5f rounds the Y.
                final int pointerId = pointerIndex == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(pointerId);
                lastMotionY = (int) (ev.getY(pointerId) + 0.5f);
                break;
            }
        }

        // After up or cancel the tracker is already null, so those events are not fed here.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return isBeingDragged || ended;
    }

    /**
     * Steps the scroller one frame at a time, applying its Y and reposting itself while
     * computeScrollOffset reports movement. At the end it snaps and updates the lifted state, as
     * onTouchEvent does when no fling starts.
     */
    public class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final V view;

        public FlingRunnable(CoordinatorLayout parent, V view) {
            this.parent = parent;
            this.view = view;
        }

        @Override
        public void run() {
            if (view != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    setHeaderOffset(parent, view, scroller.getCurrY());
                    // Post ourselves so that we run on the next animation
                    view.postOnAnimation(this);
                } else {
                    FlingHeaderBehavior<V> behavior = FlingHeaderBehavior.this;
                    AppBarLayout appBar = (AppBarLayout) view;
                    behavior.snapToChildIfNeeded(parent, appBar);
                    if (appBar.isLiftOnScroll()) {
                        appBar.setLifted(behavior.shouldLift(appBar, behavior.findFirstScrollingChild(parent)));
                    }
                }
            }
        }
    }
}
