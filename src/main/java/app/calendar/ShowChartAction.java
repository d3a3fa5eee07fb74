/*
 * Opens the chart screen for the mini chart's day, passing the day's millis as a fragment
 * argument.
 */
package app.calendar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chart.ChartFragment;
import app.model.ChartMini;

import com.obvovo.paralleus.ActivityParalleus;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Handles "show chart" click. */
public final class ShowChartAction extends Lambda implements Function0 {
    public final CalendarFragment fragment;
    public final ChartMini selection;

    public ShowChartAction(final CalendarFragment fragment, final ChartMini selection) {
        super(0);
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public Object invoke() {
        final ActivityParalleus paralleus = fragment.getActivityParalleus();
        final long day = selection.date;
        // This local shadows the fragment field. The field is read on the line above, before the
        // shadowing; later uses of fragment refer to the new ChartFragment.
        final Fragment fragment = new ChartFragment();
        Bundle $this$run = new Bundle();
        // The value is the ChartMini date, which DateSelectedListener sets to the start of the
        // selected day in millis.
        $this$run.putLong("SELECTED_DATE", day);
        fragment.setArguments($this$run);
        paralleus.showFragment(fragment);

        return Unit.INSTANCE;
    }

}
