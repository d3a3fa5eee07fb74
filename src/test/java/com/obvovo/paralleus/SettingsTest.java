/*
 * Checks the Settings screen against the "PREFS_SETTINGS" preferences and against what Home and
 * the calendar show afterwards. SWITCHES and KEYS are parallel arrays: index i pairs a switch view
 * with its boolean key, and the tests rely on that order for the defaults, where only the
 * free-minutes and collision-minutes switches start off. The slider test checks how seek-bar
 * progress maps to the stored chart scale and back. Drawing is a recording Canvas: the chart draws
 * into it, and the first test compares its counts of lines and rectangles and its texts before and
 * after the settings change.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.settings.SettingsFragment;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

/** The Settings screen, and the switch keys and slider mapping behind it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The order must match KEYS index for index; the loops below pair SWITCHES[i] with KEYS[i].
     */
    private static final int[] SWITCHES = {R.id.switch_24_hour_format, R.id.switch_show_free_minutes,
            R.id.switch_show_collision_minutes, R.id.switch_show_grid, R.id.switch_show_text};
    private static final String[] KEYS = {"PARAM_IS_24_HOUR_FORMAT", "PARAM_SHOW_FREE_MINUTES",
            "PARAM_SHOW_COLLISION_MINUTES", "PARAM_SHOW_GRID", "PARAM_SHOW_TEXT"};

    @Test
    public void settingsShowAndStoreEachValueAndChangeHomeChartTimesAndCalendar() {
        // Swim and Read overlap 10:30-11:00; 12:00-13:00 is free between Read and Cook.
        task("Swim", at(10, 0), at(11, 0));
        // Swim and Read create the overlap, and the Read-to-Cook gap is what the free-time text is
        // waited on.
        task("Read", at(10, 30), at(12, 0));
        task("Cook", at(13, 0), at(14, 0));
        AppRunner app = AppRunner.start();
        openSettings(app);
        // Defaults: 24-hour format, grid and text on; free and collision minutes off.
        assertEquals(Arrays.asList(true, false, false, true, true), switches(app));
        // Progress 1 stands for scale 1.5, so an unset scale shows 1.5.
        assertEquals(1, ((SeekBar) app.view(R.id.scale_seek)).getProgress());
        assertEquals("Chart scale: 1.5", text(app, R.id.render_multiplier_text));
        assertTrue(((CompoundButton) app.view(R.id.calendarStartMonday)).isChecked());
        assertEquals("Version 3.0.1 (12)", text(app, R.id.version));
        app.back();
        // Home, reloaded, draws its chart with the defaults.
        app.waitFor(() -> text(app, R.id.free_time).contains("12:00-13:00"));
        View chart = app.view(R.id.chartView);
        Drawing before = new Drawing(chart);
        int heightBefore = chart.getHeight();

        openSettings(app);
        // Clicking every switch once inverts each default, so afterwards only indices 1 and 2,
        // free and collision minutes, are on.
        for (int id : SWITCHES) app.click(id);
        slide(app, 3);
        app.click(R.id.calendarStartSunday);
        SharedPreferences prefs = app.activity.getSharedPreferences("PREFS_SETTINGS", 0);
        // The getBoolean fallback is the opposite of the expected value, so a key that was never
        // written fails; for KEYS[0] the expected value is false and the fallback true.
        for (int i = 0; i < KEYS.length; i++) assertEquals(KEYS[i], i == 1 || i == 2, prefs.getBoolean(KEYS[i], i != 1 && i != 2));
        assertEquals(3f, prefs.getFloat("PARAM_CHART_SCALE", 0f), 0f);
        assertEquals("Chart scale: 3", text(app, R.id.render_multiplier_text));
        assertEquals("SUNDAY", prefs.getString("PARAM_WEEK_START", null));
        assertFalse(((CompoundButton) app.view(R.id.calendarStartMonday)).isChecked());

        app.back();
        // With 24-hour format off, the same free range now reads 12:00 PM-1:00 PM.
        app.waitFor(() -> text(app, R.id.free_time).contains("12:00 PM-1:00 PM"));
        chart = app.view(R.id.chartView);
        Drawing after = new Drawing(chart);
        // Grid off leaves no lines and text off drops the task names; the rectangles appear only
        // once free and collision minutes are on.
        assertTrue(before.lines > 0 && after.lines == 0);
        assertTrue(before.texts.contains("Swim") && !after.texts.contains("Swim"));
        assertEquals(0, before.rects);
        assertEquals(2, after.rects);
        assertTrue(before.texts.contains("13:00") && after.texts.contains("1:00 PM"));
        // The scale went from 1.5 to 3, so the chart must grow by more than half; a height of 1000
        // must become more than 1500.
        assertTrue(heightBefore + " -> " + chart.getHeight(), chart.getHeight() > heightBefore * 3 / 2);

        app.openFromMenu(R.id.viewCalendar);
        CalendarView calendar = app.view(R.id.calendarView);
        // The pager's first child is the RecyclerView holding its pages; the holder at the current
        // item gives the month page on screen.
        RecyclerView pages = (RecyclerView) calendar.pager.getChildAt(0);
        MonthView page = ((CalendarView.DayListener.MonthViewHolder) pages.findViewHolderForAdapterPosition(calendar.pager.getCurrentItem())).monthView;
        // Both the first day cell and the first weekday label must be Sunday after the radio
        // change.
        assertEquals(Calendar.SUNDAY, page.days.get(0).date.toCalendarAtStart().get(Calendar.DAY_OF_WEEK));
        assertEquals(app.activity.getString(R.string.sunday), page.daysOfWeek.get(0));
    }

    /** Rule: each switch shows and writes its own key; the radios write MONDAY or SUNDAY. */
    @Test
    public void eachSwitchAndWeekStartRadioShowsAndStoresItsOwnKey() {
        // Values are written before AppRunner.start so that the screen reads them when it first
        // opens.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_SETTINGS", 0);
        // Each stored value is the opposite of its default.
        Boolean[] stored = {false, true, true, false, false};
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < KEYS.length; i++) editor.putBoolean(KEYS[i], stored[i]);
        // commit() writes synchronously, so every value is stored before the app starts.
        editor.putString("PARAM_WEEK_START", "SUNDAY").commit();
        AppRunner app = AppRunner.start();
        openSettings(app);
        assertEquals(Arrays.asList(stored), switches(app));
        assertTrue(((CompoundButton) app.view(R.id.calendarStartSunday)).isChecked());

        for (int i = 0; i < KEYS.length; i++) {
            app.click(SWITCHES[i]);
            stored[i] = !stored[i];
            // After each click every key is checked again, so a switch that writes another
            // switch's key fails; the fallback !stored[j] makes an absent key fail too.
            for (int j = 0; j < KEYS.length; j++) assertEquals(KEYS[j], stored[j], prefs.getBoolean(KEYS[j], !stored[j]));
        }
        app.click(R.id.calendarStartMonday);
        assertEquals("MONDAY", prefs.getString("PARAM_WEEK_START", null));
        assertFalse(((CompoundButton) app.view(R.id.calendarStartSunday)).isChecked());
    }

    /** Rule: progress 1 stands for 1.5 (0 snaps to it), 2-5 for themselves; stored on release, shown back. */
    @Test
    public void sliderMapsProgressToScaleAndBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_SETTINGS", 0);
        // A stored 4 must come back as progress 4 and the label "4".
        prefs.edit().putFloat("PARAM_CHART_SCALE", 4f).commit();
        AppRunner app = AppRunner.start();
        openSettings(app);
        SeekBar seek = app.view(R.id.scale_seek);
        assertEquals(4, seek.getProgress());
        assertEquals("Chart scale: 4", text(app, R.id.render_multiplier_text));

        // Each tap index i expects progress[i], labels[i] and scales[i]; a tap at 0 snaps to
        // progress 1, shows "1.5" and stores 1.5f, and so does the later tap at 1.
        int[] taps = {0, 5, 2, 1};
        int[] progress = {1, 5, 2, 1};
        float[] scales = {1.5f, 5f, 2f, 1.5f};
        String[] labels = {"1.5", "5", "2", "1.5"};
        for (int i = 0; i < taps.length; i++) {
            slide(app, taps[i]);
            assertEquals(progress[i], seek.getProgress());
            assertEquals("Chart scale: " + labels[i], text(app, R.id.render_multiplier_text));
            assertEquals(scales[i], prefs.getFloat("PARAM_CHART_SCALE", 0f), 0f);
        }
        app.back();
        openSettings(app);
        // Reopening reads the stored 1.5 back and maps it to progress 1.
        assertEquals(1, ((SeekBar) app.view(R.id.scale_seek)).getProgress());
        assertEquals("Chart scale: 1.5", text(app, R.id.render_multiplier_text));
    }

    private static void openSettings(AppRunner app) {
        app.openFromMenu(R.id.viewSettings);
        assertTrue(app.screen() instanceof SettingsFragment);
    }

    private static List<Boolean> switches(AppRunner app) {
        List<Boolean> out = new ArrayList<>();
        for (int id : SWITCHES) out.add(((CompoundButton) app.view(id)).isChecked());
        return out;
    }

    /** Stores a task of today before the start (Robolectric has already run App.onCreate). */
    private static void task(String text, long start, long end) {
        AppRunner.addTask(text, 0, start, end);
    }

    private static long at(int hour, int minute) {
        // Only the time fields are set, so the date stays today in the default time zone.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String text(AppRunner app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** A tap on the slider where the given progress lies: the seek bar stores on release. */
    private static void slide(AppRunner app, int progress) {
        SeekBar seek = app.view(R.id.scale_seek);
        int left = seek.getPaddingLeft();
        // The tap lies on the track between the paddings at progress/max of its width; with
        // padding 10 on each side, width 220, max 5 and progress 3, x = 10 + 200 * 3 / 5 = 130.
        float x = left + (seek.getWidth() - left - seek.getPaddingRight()) * progress / (float) seek.getMax();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and then UP at the same point and time make a single tap; the value is stored
            // on release.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, seek.getHeight() / 2f, 0);
            seek.dispatchTouchEvent(event);
            // recycle() returns each event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        app.settle();
    }

    /** What a view draws: its texts, and how many lines and rectangles. */
    private static final class Drawing extends Canvas {
        final List<String> texts = new ArrayList<>();
        int lines;
        int rects;

        Drawing(View view) {
            // The view draws as the constructor runs, so the counts are complete once it returns;
            // only the four overridden calls record anything, and other draw calls go uncounted.
            view.draw(this);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects++;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            // Only the start-to-end slice of the sequence is recorded, as it is the part drawn.
            texts.add(text.subSequence(start, end).toString());
        }
    }
}
