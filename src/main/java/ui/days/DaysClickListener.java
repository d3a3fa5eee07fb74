/*
 * Handles the two header buttons of the days screen. One runs the activity's back handling. The
 * other flips the stored days sort order, swaps the sort icon and rebuilds the charts through the
 * fragment.
 */
package ui.days;

import android.view.View;
import android.widget.ImageView;

import app.model.DateSortOrder;

import com.obvovo.paralleus.R;

import kotlin.jvm.internal.Intrinsics;

public final class DaysClickListener implements View.OnClickListener {
    // 0 handles the back button, any other value toggles the sort order
    public final int action;
    public final DaysFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.getActivityParalleus().handleBackPress();
                return;
            default:
                DateSortOrder ascending = DateSortOrder.DATE_ASC;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                DateSortOrder current = this.fragment.getActivityParalleus().getSettings().getDaysSortOrder();
                // Ordinal 0 becomes DATE_DESC and ordinal 1 becomes DATE_ASC; any other ordinal
                // leaves the setting unchanged.
                int ordinal = current.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        this.fragment.getActivityParalleus().getSettings().setDaysSortOrder(ascending);
                    }
                } else {
                    this.fragment.getActivityParalleus().getSettings().setDaysSortOrder(DateSortOrder.DATE_DESC);
                }
                ImageView imageSort = this.fragment.imageSort;
                int icon;
                // The icon follows the order read before the toggle: a previous DATE_ASC shows
                // ic_sort_desc, and any other previous order shows ic_sort_asc.
                if (current == ascending) {
                    icon = R.drawable.ic_sort_desc;
                } else {
                    icon = R.drawable.ic_sort_asc;
                }
                imageSort.setImageResource(icon);
                // The rebuild makes the new order visible; imageSort must already be set, which
                // onCreateView does before attaching this listener.
                this.fragment.updateCharts();
                return;
        }
    }

    public DaysClickListener(DaysFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
