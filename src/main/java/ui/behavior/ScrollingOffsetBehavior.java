package ui.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import compat.CompatUtils;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Lays the scrolling child out below its AppBarLayout header and pulls it up by an overlap of
 * 0..overlayHeight.
 */
abstract public class ScrollingOffsetBehavior extends ViewOffsetBehavior<View> {
    /**
     * Reused on every layout pass to avoid allocation, so they must only be touched from the UI
     * thread.
     */
    public final Rect tempRect = new Rect();
    public final Rect outRect = new Rect();
    
    /**
     * 0 disables the overlap entirely.
     */
    public int overlayHeight;
    public int childOffset = 0;
    
    public ScrollingOffsetBehavior() {
    }
    
    public ScrollingOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AppBarLayout.ScrollingViewBehavior's and AppBarLayout's parts used below. The library keeps
     * them package-private, so the subclass supplies them.
     */
    public abstract AppBarLayout findFirstDependency(List<View> views);

    public abstract int getDownNestedPreScrollRange(AppBarLayout appBar);
    
    @Override
    public boolean onMeasureChild(
            CoordinatorLayout parent,
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        int childLpHeight = child.getLayoutParams().height;
        // Fixed heights return false and keep the parent's default measurement.
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT
                && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Not a size we are interested in
            return false;
        }
        
        List<View> dependencies = parent.getDependencies(child);
        AppBarLayout header = findFirstDependency(dependencies);
        // Without a header, measurement falls back to the default.
        if (header == null) {
            return false;
        }
        
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (availableHeight == 0) {
            // If the measure spec doesn't specify a size, use the current height
            availableHeight = parent.getHeight();
        } else if (header.getFitsSystemWindows()) {
            // If the header fits system windows, add the insets to the available height.
            final WindowInsetsCompat insets = parent.getLastWindowInsets();
            if (insets != null) {
                availableHeight += insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
            }
        }
        
        // Example: 1000 available, 200 total scroll range and a 300 measured header give 900,
        // which is the room below the header plus what the header can scroll away.
        int height = availableHeight + header.getTotalScrollRange() - header.getMeasuredHeight();
        int widthMeasureSpec = parentWidthMeasureSpec;
        
        // Since we have already accounted for the header height in the initial height calculation,
        // set the allowed height to be MeasureSpec.EXACTLY; otherwise, the child's
        // height might be truncated to the initial measured height.
        final int heightMode = childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY
                : View.MeasureSpec.AT_MOST;
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, heightMode);
        
        // Now measure the scrolling view with the correct height
        parent.onMeasureChild(child, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
        
        // True tells the parent that this child has already been measured.
        return true;
    }
    
    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // First lay out the child
        List<View> dependencies = parent.getDependencies(child);
        final View header = findFirstDependency(dependencies);
        
        if (header != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect available = tempRect;
            // The bottom extends a full parent height below the header's bottom, so a child taller
            // than the visible remainder still fits.
            available.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    header.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    header.getBottom()
                            + parent.getHeight()
                            - parent.getPaddingBottom()
                            - lp.bottomMargin);
            
            final WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            if (parentInsets != null
                    && parent.getFitsSystemWindows()
                    && !child.getFitsSystemWindows()) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                available.left += parentInsets.getSystemWindowInsetLeft();
                available.right -= parentInsets.getSystemWindowInsetRight();
            }
            
            final Rect out = outRect;
            int gravity = lp.gravity;
            // Without a gravity the child is placed at START and TOP.
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = Gravity.START | Gravity.TOP;
            }
            
            // Passing layoutDirection lets START resolve to the right edge in RTL.
            Gravity.apply(
                    gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, out,
                    layoutDirection);
            
            final int overlap = getOverlapOffset(header);
            
            // Both edges move by the overlap, so the measured height is kept.
            child.layout(
                    out.left,
                    out.top - overlap,
                    out.right,
                    out.bottom - overlap);
            
            // The gap left by margins and gravity before the overlap is applied. For example, a
            // topMargin of 8 gives 8.
            childOffset = out.top - header.getBottom();
        } else {
            // If we don't have a dependency, let super handle it
            parent.onLayoutChild(child, layoutDirection);
            // Without a header there is no gap to report.
            childOffset = 0;
        }
    }
    
    /**
     * Always returns a value within 0..overlayHeight.
     */
    public final int getOverlapOffset(View header) {
        if (overlayHeight == 0) return 0;
        float overlayRatio = 0;
        if (header instanceof AppBarLayout) {
            AppBarLayout appBar = ((AppBarLayout) header);
            final int totalScrollRange = appBar.getTotalScrollRange();
            final int downScrollRange = getDownNestedPreScrollRange(appBar);
            
            final CoordinatorLayout.Behavior behavior =
                    ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
            final int dragOffset = behavior instanceof AppBarLayout.Behavior
                    ? ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset()
                    : 0;
            if (downScrollRange == 0 || totalScrollRange + dragOffset > downScrollRange) {
                final int collapseRange = totalScrollRange - downScrollRange;
                if (collapseRange != 0) {
                    final float collapseOffset = (float) dragOffset;
                    // Example: a total range of 300 and a down range of 100 give a collapseRange
                    // of 200. A dragOffset of -50 then gives a ratio of 0.75, so an overlayHeight
                    // of 40 yields 30; a dragOffset of 0 yields the full 40.
                    overlayRatio =
                            1 + collapseOffset / collapseRange;
                }
            }
        }
        // The clamp bounds the result even when the ratio falls outside 0..1.
        return CompatUtils.clamp((int) (overlayRatio * overlayHeight), 0, overlayHeight);
    }
}
