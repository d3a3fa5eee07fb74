/*
 * Receives the tasks loaded for one day and passes them, with the fragment, to ChartUpdateAction
 * through a request for all alarms. It then rewrites the header with that day's date. The date is
 * wrapped in a localized pattern when the day is today or tomorrow, and is shown bare otherwise.
 */
package app.chart2;

import android.widget.TextView;

import com.obvovo.paralleus.R;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.model.SimpleDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderUpdater extends Lambda implements Function1 {
    public final HomeFragment owner;
    public final SimpleDate selectedDate;

    public HeaderUpdater(HomeFragment homeFragment, SimpleDate simpleDate) {
        super(1);
        this.owner = homeFragment;
        this.selectedDate = simpleDate;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        // A null task list throws here, before any alarm request or header change is made.
        Intrinsics.checkNotNullParameter(list, "tasks");
        HomeFragment owner = this.owner;
        owner.getActivityParalleus().getAllAlarms(new ChartUpdateAction(list, owner));

        // The date is formatted with the fragment's dd.MM.yyyy formatter, using the start-of-day
        // instant of the selected day.
        String text = owner.dateFormat.format(new Date(this.selectedDate.toCalendarAtStart().getTimeInMillis()));
        SimpleDate date = this.selectedDate;
        Calendar today = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. SimpleDate's month must use
        // Calendar's zero-based numbering for this match to work.
        if (date.year == today.get(1) && date.month == today.get(2) && date.day == today.get(5)) {
            TextView textView = owner.headerText;
            if (textView != null) {
                textView.setText(MessageFormat.format(owner.getActivityParalleus().getString(R.string.toolbar_today), text));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("headerText");
                throw null;
            }
        } else {
            Calendar tomorrow = Calendar.getInstance();
            // Adding one to DAY_OF_MONTH rolls over the month and the year. On the last day of a
            // month, the first day of the next month therefore counts as tomorrow.
            tomorrow.add(5, 1);
            if (date.year == tomorrow.get(1) && date.month == tomorrow.get(2) && date.day == tomorrow.get(5)) {
                TextView textView2 = owner.headerText;
                if (textView2 != null) {
                    textView2.setText(MessageFormat.format(owner.getActivityParalleus().getString(R.string.toolbar_tomorrow), text));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("headerText");
                    throw null;
                }
            } else {
                TextView textView3 = owner.headerText;
                if (textView3 != null) {
                    textView3.setText(text);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("headerText");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
