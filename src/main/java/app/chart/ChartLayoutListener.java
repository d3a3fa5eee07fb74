/*
 * One-shot callback that, after the chart's next global layout, lays out its blocks and requests a
 * redraw.
 */
package app.chart;

import android.view.ViewTreeObserver;

public final class ChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final ChartFragment fragment;

  public ChartLayoutListener(ChartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    // It is removed first, so each registration does this work only once.
    fragment.chartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    fragment.chartView.layoutBlocks();
    fragment.chartView.invalidate();
  }
}
