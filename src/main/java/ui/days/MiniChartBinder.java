/*
 * Fills one mini chart row from a ChartMini. It passes font size, clock format and the free and
 * collision minutes to the MiniChart view, writes the formatted date and task count, and, unless
 * compact mode is requested, builds a styled free-time text. The compact flag given to the
 * constructor differs from the compactMode given to bind: the first hides the control layout once
 * and keeps bind from touching it, while the second only skips the free-time section.
 */
package ui.days;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.model.ChartMini;

import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.charts.MiniChart;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MiniChartBinder {
    public final Context context;
    public final boolean compact;
    public final TextView freeTimeText;
    public final TextView freeTimeTitle;
    public final TextView tasksSizeText;
    public final MiniChart chart;
    public final SimpleDateFormat dateFormat;
    public final View controlLayout;
    public final TextView dateText;

    // Bits 4 and 8 of mask reset compact and isBigFont to false
    public static void bind$default(MiniChartBinder binder, ChartMini chart, boolean is24Hour,
                                    boolean compact, boolean isBigFont, int mask) {
        if ((mask & 4) != 0) {
            compact = false;
        }
        if ((mask & 8) != 0) {
            isBigFont = false;
        }
        binder.bind(chart, is24Hour, compact, isBigFont);
    }

    public final void bind(ChartMini chart, boolean is24HoursFormat, boolean compactMode,
                           boolean isBigFont) {
        this.chart.setIsBig(isBigFont);
        this.chart.setIs24HoursFormat(is24HoursFormat);
        this.chart.setFreeMinutes(chart.getFreeMinutes());
        this.chart.setCollisionMinutes(chart.getCollisionMinutes());
        // requestLayout makes the chart view measure and draw again with the new values, because a
        // reused row may have shown another day.
        this.chart.requestLayout();
        this.dateText.setText((CharSequence)this.dateFormat.format(new Date(chart.getDate())));
        // The task count is formatted into the days_tasks_size pattern with MessageFormat.
        this.tasksSizeText.setText((CharSequence)MessageFormat.format(this.context.getString(R.string.days_tasks_size), chart.getTasksSize()));
        if (compactMode) {
            this.freeTimeTitle.setVisibility(8);
            this.freeTimeText.setVisibility(8);
        } else {
            String description = chart.getFreeTimeDescription();
            String hours = this.context.getString(R.string.days_free_hours);
            Intrinsics.checkNotNullExpressionValue(hours, "context.getString(R.string.days_free_hours)");
            // The '#' and '%' markers in the description are replaced, case-sensitively, by the
            // hours and minutes unit strings.
            description = StringsKt.replace(description, "#", hours, false);
            String commentDescription = StringsKt.replace(description, "%", this.context.getString(R.string.days_free_minutes), false);
            SpannableStringBuilder spanDescription = new SpannableStringBuilder(commentDescription);
            int level = 0;
            // The non-greedy pattern matches each bracketed part on its own, and the matcher runs
            // on the unmodified string while the builder shrinks. Example: for ab(cd)ef(gh) the
            // first match 2..6 styles cd at 3..5 and drops both brackets, giving abcdef(gh); the
            // second match 8..12 shifts by two to 6..10, styles gh at 7..9 and leaves abcdefgh.
            Matcher matcher = Pattern.compile("\\(.*?\\)").matcher(commentDescription);

            // Every bracketed part gets gray small text and loses its brackets; positions shift by two per removed pair
            while(matcher.find()) {
                int position = matcher.start();
                int startPosition = position - level * 2;
                position = matcher.end();
                int endPosition = position - level * 2;
                int endIndex = endPosition - 1;
                int startPositionContent = startPosition + 1;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_gray_600));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                spanDescription.setSpan(colorSpan, startPositionContent, endIndex, 0);
                spanDescription.setSpan(sizeSpan, startPositionContent, endIndex, 0);
                // The spans are set before the opening bracket is deleted, so they slide left by
                // one with the text; the closing bracket then sits at endPosition - 2.
                spanDescription.delete(startPosition, startPositionContent);
                spanDescription.delete(endPosition - 2, endIndex);
                ++level;
            }

            this.freeTimeText.setVisibility(0);
            TextView target = this.freeTimeText;
            CharSequence text;
            // An empty result shows days_day_full with no title. A non-empty result on a day with
            // tasks shows the styled text under the title. A day without tasks shows daysDayFree
            // and hides the controls.
            if (spanDescription.toString().length() == 0) {
                this.freeTimeTitle.setVisibility(8);
                if (!this.compact) {
                    this.controlLayout.setVisibility(0);
                }

                text = (CharSequence)this.context.getString(R.string.days_day_full);
            } else if (chart.getTasksSize() != 0) {
                this.freeTimeTitle.setVisibility(0);
                if (!this.compact) {
                    this.controlLayout.setVisibility(0);
                }

                text = (CharSequence)spanDescription;
            } else {
                this.freeTimeTitle.setVisibility(8);
                if (!this.compact) {
                    this.controlLayout.setVisibility(8);
                }

                text = (CharSequence)this.context.getString(R.string.daysDayFree);
            }

            target.setText(text);
        }
    }

    public MiniChartBinder(Context context, View rootLayout, boolean compact) {
        this.context = context;
        this.compact = compact;
        this.chart = (MiniChart)rootLayout.findViewById(R.id.mini_chart);
        this.dateText = (TextView)rootLayout.findViewById(R.id.date);
        this.tasksSizeText = (TextView)rootLayout.findViewById(R.id.tasks_size);
        this.freeTimeTitle = (TextView)rootLayout.findViewById(R.id.free_time_title);
        this.freeTimeText = (TextView)rootLayout.findViewById(R.id.free_time);
        this.controlLayout = rootLayout.findViewById(R.id.layoutMiniChartControl);
        // Prints the day, full month name, year and weekday in the device's default locale.
        this.dateFormat = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault());
        if (compact) {
            this.controlLayout.setVisibility(8);
        }

    }
}
