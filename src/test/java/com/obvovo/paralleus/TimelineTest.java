/*
 * Tests TimelineBuilder's columns and minute ranges and Home's HeaderUpdater. Tasks are built from
 * minutes of the day through at(), and ranges() turns flat pairs of minutes into lists comparable
 * with the builder's startEvents, the free ranges, and endEvents, the overlap ranges. Each
 * setTasks call replaces the earlier results, so one builder is reused for several inputs in a
 * test. The header test passes HeaderUpdater dates shifted from today and reads the text Home then
 * shows.
 */
package com.obvovo.paralleus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.activityactions.TimelineBuilder;
import app.chart2.HeaderUpdater;
import app.chart2.HomeFragment;
import app.model.SimpleDate;
import app.model.SimpleTaskBlock;
import app.model.Task;
import app.model.TaskBlock;
import app.model.TaskColor;

/** The rules Home's day plan and the one-day chart rest on: TimelineBuilder's columns and minute ranges, and Home's header. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    private static final long MINUTE = 60_000L;

    private final Calendar today = Calendar.getInstance();
    private final SimpleDate day = new SimpleDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    /**
     * day and dayStart come from the current date once per test instance, so all of a test's times
     * share one day.
     */
    private final long dayStart = day.toCalendarAtStart().getTimeInMillis();

    private Task task(long id, int fromMinute, int toMinute) {
        return new Task("t" + id, TaskColor.RED, at(fromMinute), at(toMinute), -1L, 0, false, false, id);
    }

    /** The minute of the day as clock time, so that it holds on days with a clock change too. */
    private long at(int minuteOfDay) {
        Calendar c = day.toCalendarAtStart();
        // Minutes become clock fields: 540 gives 540 / 60 = 9 hours and 540 % 60 = 0 minutes, that
        // is 9:00.
        c.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        c.set(Calendar.MINUTE, minuteOfDay % 60);
        return c.getTimeInMillis();
    }

    private static List<SimpleTaskBlock> ranges(int... bounds) {
        List<SimpleTaskBlock> out = new ArrayList<>();
        // Bounds are read in pairs: ranges(0, 540, 720, 1440) gives 0-540 and 720-1440.
        for (int i = 0; i < bounds.length; i += 2) out.add(new SimpleTaskBlock(bounds[i], bounds[i + 1]));
        return out;
    }

    @Test
    public void overlappingTasksGetSeparateColumnsAndFollowingTasksReuseOne() {
        TimelineBuilder builder = new TimelineBuilder(true);
        // 9:00-10:00, 9:30-11:00, 10:00-12:00 and 10:30-10:45, sorted by start as the DAO gives them.
        builder.setTasks(day, Arrays.asList(task(1, 540, 600), task(2, 570, 660), task(3, 600, 720), task(4, 630, 645)));
        // Task 1 at 540 takes column 0; task 2 at 570 overlaps it and takes column 1; task 3
        // starts at 600 as task 1 ends and reuses column 0; task 4 at 630 overlaps tasks 2 and 3
        // and takes column 2, so three columns.
        assertEquals(3, builder.currentColumn);
        // Blocks are listed by column and then by start, which is why task 3 comes before task 2.
        int[][] expected = {{1, 0, 540, 600}, {3, 0, 600, 720}, {2, 1, 570, 660}, {4, 2, 630, 645}};
        assertEquals(expected.length, builder.blocks.size());
        for (int i = 0; i < expected.length; i++) {
            TaskBlock block = builder.blocks.get(i);
            assertEquals(expected[i][0], block.id);
            assertEquals(expected[i][1], block.lineNumber);
            assertEquals(expected[i][2], block.startMinute);
            assertEquals(expected[i][3], block.endMinute);
        }
        // Free is outside every task; overlap is where two or more (here up to three) run at once.
        assertEquals(ranges(0, 540, 720, 1440), builder.startEvents);
        assertEquals(ranges(570, 660), builder.endEvents);
        // Only the free ranges are described, and the end minute 1440 is shown as 23:59.
        assertEquals("0:00-9:00\n(#: 9, %: 0)\n\n12:00-23:59\n(#: 12, %: 0)", builder.describeRanges());

        // A new day replaces the earlier results: one task, one column, no overlap.
        builder.setTasks(day, Collections.singletonList(task(5, 60, 120)));
        assertEquals(1, builder.currentColumn);
        assertEquals(1, builder.blocks.size());
        assertEquals(ranges(0, 60, 120, 1440), builder.startEvents);
        assertEquals(ranges(), builder.endEvents);
    }

    @Test
    public void freeAndOverlapRangesReachTheLastMinuteOfTheDay() {
        TimelineBuilder builder = new TimelineBuilder(true);
        // With no tasks the whole day is one free range and no column is used.
        builder.setTasks(day, Collections.emptyList());
        assertEquals(ranges(0, 1440), builder.startEvents);
        assertEquals(0, builder.currentColumn);

        // Two tasks ending at 23:59 leave the last minute free.
        builder.setTasks(day, Arrays.asList(task(1, 1320, 1439), task(2, 1380, 1439)));
        assertEquals(1439, builder.blocks.get(0).endMinute);
        // Tasks ending at 1439 leave the single minute 1439-1440 free; the overlap is 1380-1439.
        assertEquals(ranges(0, 1320, 1439, 1440), builder.startEvents);
        assertEquals(ranges(1380, 1439), builder.endEvents);

        builder.setTasks(day, Collections.singletonList(task(3, 1320, 1438)));
        assertEquals(ranges(0, 1320, 1438, 1440), builder.startEvents);

        // A task from yesterday 23:00 to tomorrow 1:01 covers the whole day: minutes 0 to 1440.
        builder.setTasks(day, Collections.singletonList(
                new Task("night", TaskColor.BLUE, dayStart - 60 * MINUTE, at(1439) + 62 * MINUTE, -1L, 0, false, false, 6)));
        assertEquals(0, builder.blocks.get(0).startMinute);
        assertEquals(1440, builder.blocks.get(0).endMinute);
        assertEquals(ranges(), builder.startEvents);
        assertEquals(ranges(), builder.endEvents);
        // With nothing free the description is empty.
        assertEquals("", builder.describeRanges());
    }

    @Test
    public void homesHeaderSaysTodayOrTomorrowAndOtherwiseShowsTheDate() {
        AppRunner app = AppRunner.start();
        HomeFragment home = (HomeFragment) app.screen();
        // Offsets of 0 and 1 day get the Today and Tomorrow prefixes; two days, a month or a year
        // ahead show only the date.
        assertEquals("Today " + day.formatDate(), header(home, Calendar.DAY_OF_MONTH, 0));
        assertEquals("Tomorrow " + shifted(Calendar.DAY_OF_MONTH, 1).formatDate(), header(home, Calendar.DAY_OF_MONTH, 1));
        assertEquals(shifted(Calendar.DAY_OF_MONTH, 2).formatDate(), header(home, Calendar.DAY_OF_MONTH, 2));
        assertEquals(shifted(Calendar.MONTH, 1).formatDate(), header(home, Calendar.MONTH, 1));
        assertEquals(shifted(Calendar.YEAR, 1).formatDate(), header(home, Calendar.YEAR, 1));
        app.settle();
    }

    private SimpleDate shifted(int field, int amount) {
        Calendar c = day.toCalendarAtStart();
        // Calendar.add carries into month and year, so shifting the last day of a month by one
        // lands on the next month.
        c.add(field, amount);
        return new SimpleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private String header(HomeFragment home, int field, int amount) {
        // An empty task list is passed; the test reads only the header text the updater leaves.
        new HeaderUpdater(home, shifted(field, amount)).invoke(new ArrayList<Task>());
        return home.headerText.getText().toString();
    }
}
