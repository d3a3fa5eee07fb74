/*
 * Lays out one day's tasks as timeline blocks and works out which minute ranges are free and which
 * overlap. setTasks must run first: it sets selectedDay, which the minute conversions read, and it
 * rebuilds every list. It packs tasks greedily into columns, marks each of the 1440 minutes as
 * free, single or overlapping, and splits those marks into runs. describeRanges then formats the
 * free runs as text.
 */
package app.activityactions;

import app.model.SimpleDate;
import app.model.SimpleTaskBlock;
import app.model.SimpleTime;
import app.model.Task;
import app.model.TaskBlock;
import app.model.TaskMinute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class TimelineBuilder {
    /**
     * Passed to SimpleTime.formatTime when describeRanges writes each range.
     */
    public final boolean use24HourFormat;
    
    /**
     * One entry per task, each carrying its column and its clamped start and end minutes.
     */
    public final ArrayList<TaskBlock> blocks;
    
    /**
     * Runs of minutes that no block covers, as start and exclusive end.
     */
    public final ArrayList<SimpleTaskBlock> startEvents;
    
    /**
     * Runs of minutes that two or more blocks cover, as start and exclusive end.
     */
    public final ArrayList<SimpleTaskBlock> endEvents;
    
    public SimpleDate selectedDay;
    
    /**
     * After setTasks this equals the number of columns used; for example it is 2 for the three
     * tasks traced below.
     */
    public int currentColumn;
    
    public TimelineBuilder(boolean use24HourFormat) {
        this.use24HourFormat = use24HourFormat;
        blocks = new ArrayList<TaskBlock>();
        startEvents = new ArrayList<SimpleTaskBlock>();
        endEvents = new ArrayList<SimpleTaskBlock>();
    }
    
    public final void setTasks(SimpleDate selectedDay, List<Task> addedTasks) {
        this.selectedDay = selectedDay;
        blocks.clear();
        currentColumn = 0;
        startEvents.clear();
        endEvents.clear();
        
        final ArrayList<Task> currentTasks = new ArrayList<Task>();
        currentTasks.clear();
        currentTasks.addAll(addedTasks);
        final ArrayList<Task> removing = new ArrayList<Task>();
        
        // Each pass fills one column with tasks that follow each other without overlapping.
        while (currentTasks.size() > 0) {
            blocks.add(new TaskBlock(
                    currentTasks.get(0).id,
                    currentColumn,
                    startMinuteOf(currentTasks.get(0).startDate),
                    endMinuteOf(currentTasks.get(0).endDate),
                    currentTasks.get(0).color,
                    currentTasks.get(0).text,
                    currentTasks.get(0).signalTime != -1
            ));
            
            int last = 0;
            for (int i = 1, ln = currentTasks.size(); i < ln; ++i) {
                if (currentTasks.get(i).startDate >= currentTasks.get(last).endDate) {
                    blocks.add(new TaskBlock(
                            currentTasks.get(i).id,
                            currentColumn,
                            startMinuteOf(currentTasks.get(i).startDate),
                            endMinuteOf(currentTasks.get(i).endDate),
                            currentTasks.get(i).color,
                            currentTasks.get(i).text,
                            currentTasks.get(i).signalTime != -1
                    ));
                    removing.add(currentTasks.get(last));
                    removing.add(currentTasks.get(i));
                    last = i;
                }
            }
            
            // This also removes the pass's first task when nothing followed it, so each pass takes
            // at least one task and the loop ends.
            removing.add(currentTasks.get(last));
            currentTasks.removeAll(removing);
            
            ++currentColumn;
        }
        
        // Per-minute marks: 0 = free, 1 = one block, 2 = overlapping blocks.
        final TaskMinute[] rangesOfTimeIds = new TaskMinute[1440];
        // Minutes index 0 to 1439, and block ends are exclusive. For the example, minutes 570 to
        // 659 end with state 2.
        for (int i = 0; i < 1440; ++i) rangesOfTimeIds[i] = new TaskMinute(0, 1);
        
        for (TaskBlock block: blocks) {
            for (int x = block.startMinute; x < block.endMinute; ++x) {
                switch (rangesOfTimeIds[x].state) {
                    case 0: {
                        rangesOfTimeIds[x].state = 1;
                        break;
                    }
                    case 1: {
                        rangesOfTimeIds[x].state = 2;
                        break;
                    }
                    // A third or later overlap keeps the state at 2.
                    default: {
                        break;
                    }
                }
            }
        }
        
        // Closes each run of equal state as [xLastInsertion, x) when the state changes. The run
        // still open at minute 1439 is closed with end 1440. A day with no blocks gives one free
        // run, 0 to 1440.
        TaskMinute xPrev = rangesOfTimeIds[0];
        int xLastInsertion = 0;
        for (int x = 1; x < rangesOfTimeIds.length; ++x) {
            if (rangesOfTimeIds[x].state != xPrev.state) {
                addRange(xPrev, xLastInsertion, x);
                xPrev = rangesOfTimeIds[x];
                xLastInsertion = x;
            } else if (x == 1439) {
                addRange(xPrev, xLastInsertion, 1440);
            }
        }
        // A state that changes at minute 1439 opens a last run that the loop never closes.
        if (xLastInsertion == 1439) addRange(xPrev, xLastInsertion, 1440);
    }
    
    /**
     * Records free (state 0) and overlapping (state 2) minute ranges.
     */
    public final void addRange(TaskMinute block, int startMinute, int endMinute) {
        // Single-block runs (state 1) are not recorded.
        if (block.state == 0) startEvents.add(new SimpleTaskBlock(startMinute, endMinute));
        if (block.state == 2) endEvents.add(new SimpleTaskBlock(startMinute,  endMinute));
    }
    
    public final int startMinuteOf(long timeInMillis) {
        // Times at or before the day's start clamp to minute 0; other times become local hour * 60
        // + minute, so 9:30 gives 570.
        if (timeInMillis <= selectedDay.getDayRange().start) return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return (int) (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
    }
    
    public final int endMinuteOf(long timeInMillis) {
        // Times at or after the day's end clamp to 1440, the exclusive end of the last minute.
        if (timeInMillis >= selectedDay.getDayRange().end) return 1440;
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return (int) (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
    }
    
    /**
     * Only the free ranges are described. Each gives "start-end" and then "(#: hours, %:
     * minutes)"; a range from 0 to 540 gives "#: 9, %: 0". A blank line separates entries but does
     * not follow the last one. With no free ranges the result is empty.
     */
    public final String describeRanges() {
        String plotDescription = "";
        
        int count = 0;
        
        for (Iterator<SimpleTaskBlock> it = startEvents.iterator(); it.hasNext();) {
            SimpleTaskBlock element = it.next();
            plotDescription += new SimpleTime(element.startMinute).formatTime(use24HourFormat);
            plotDescription += "-";
            plotDescription += new SimpleTime(element.endMinute).formatTime(use24HourFormat);
            final int difference = element.endMinute - element.startMinute;
            plotDescription += "\n(#: " + difference / 60 + ", %: " + difference % 60 + ")";
            plotDescription += (count < startEvents.size() - 1) ? "\n\n" : "";
            count = count + 1;
        }
        
        return plotDescription;
    }
}
