package app.listener;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

import com.obvovo.paralleus.customviews.calendar.MonthView;

/**
 * On the first layout with a width, splits the MonthView into 6 rows of 7 square cells under the
 * weekday row, sets the circle radii and the height, then removes itself.
 */
public final class MonthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MonthView monthView;

    public MonthLayoutListener(MonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public void onGlobalLayout() {
        final int width = monthView.getWidth();
        if (width <= 0) {
            return;
        }
        monthView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final float cw = width / 7f;
        final float top = monthView.weekdayHeight;
        monthView.cellWidth = cw;
        monthView.cells.clear();
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                monthView.cells.add(new MonthView.Cell(row * 7 + col,
                        new RectF(col * cw, top + row * cw, (col + 1) * cw, top + (row + 1) * cw)));
            }
        }
        monthView.selectionRadius = cw * 0.4f;
        monthView.badgeRadius = cw / 5f;
        monthView.measuredHeight = (int) (top + 6 * cw);
        monthView.requestLayout();
        monthView.invalidate();
    }
}
