/*
 * When the dialog is clicked, turns the stored time into a calendar day and asks the activity for
 * the tasks that fall inside that day's range. TaskIdsLambda then deletes those tasks, and
 * callback runs once the deletion reports success.
 */
package app.activityactions;

import kotlin.jvm.functions.Function0;
import android.content.DialogInterface;

import com.obvovo.paralleus.ActivityParalleus;

import app.model.SimpleDate;

import java.util.Calendar;

public final class DatePickerClickListener implements DialogInterface.OnClickListener {
    public final long dateMillis;
    public final ActivityParalleus activity;
    public final Function0 callback;
    
    public DatePickerClickListener(long dateMillis, ActivityParalleus activity, Function0 callback) {
        this.dateMillis = dateMillis;
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Calendar.getInstance uses the device's default time zone, so the day found depends on
        // that zone. MONTH is zero-based and goes to SimpleDate unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        activity.getTasksForChart(
                new SimpleDate(year, month, day).getDayRange(),
                new TaskIdsLambda(activity, callback)
        );
    }
}
