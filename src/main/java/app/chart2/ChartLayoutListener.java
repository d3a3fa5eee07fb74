/*
 * Finishes the home chart's first display after a layout pass. It reads the fragment's chart and
 * two buttons, unregisters itself so it acts only once, asks the chart to lay out its blocks and
 * redraw, and then makes the chart and both buttons visible.
 */
package app.chart2;

import android.view.ViewTreeObserver;

import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.charts.ChartView;

import kotlin.jvm.internal.Intrinsics;

public final class ChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment home;

    public ChartLayoutListener(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        ChartView chartView = this.home.chartView;
        if (chartView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chartView");
            throw null;
        }
        ViewTreeObserver observer = chartView.getViewTreeObserver();
        // Removing itself before doing the work makes this listener fire once. If it stayed
        // registered, every later layout pass would lay out the blocks again and show the views
        // again.
        observer.removeOnGlobalLayoutListener(this);
        ChartView chartView2 = this.home.chartView;
        if (chartView2 != null) {
            chartView2.layoutBlocks();
            ChartView chartView3 = this.home.chartView;
            if (chartView3 != null) {
                chartView3.invalidate();
                ChartView chartView4 = this.home.chartView;
                if (chartView4 != null) {
                    // 0 is View.VISIBLE, and the chart and buttons are shown only after the blocks
                    // have been laid out.
                    chartView4.setVisibility(0);
                    ImageButton48Center imageButton48Center = this.home.taskListButton;
                    if (imageButton48Center != null) {
                        imageButton48Center.setVisibility(0);
                        ImageButton48Center imageButton48Center2 = this.home.deleteDayButton;
                        if (imageButton48Center2 != null) {
                            imageButton48Center2.setVisibility(0);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("buttonDeleteDay");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("buttonTaskList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("chartView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("chartView");
            throw null;
        }
    }
}
