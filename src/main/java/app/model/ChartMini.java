/*
 * Carries one day's chart summary: a date and task count fixed at construction, plus free-minute
 * blocks, collision blocks and a description that update() replaces as a group. The two lists are
 * created once and refilled in place, so the getters return the same live lists across updates.
 * Equality and hash use only date and tasksSize, so refilling the lists never changes them.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class ChartMini {

    public String freeTimeDescription;
    public final long date;
    public final int tasksSize;
    public final ArrayList<SimpleTaskBlock> MinutesFree;
    public final ArrayList<SimpleTaskBlock> collisionsFree;

    public ChartMini(final long date, final int tasksSize) {
        this.date = date;
        this.tasksSize = tasksSize;
        this.MinutesFree = new ArrayList<>();
        this.collisionsFree = new ArrayList<>();
    }

    public void update(final List<SimpleTaskBlock> freeMinutes, final List<SimpleTaskBlock> collisionMinutes, final String freeTimeText) {
        // The clear comes before the copy, so freeMinutes must not be the list returned by
        // getFreeMinutes(): that list would be emptied before its items were copied. The same
        // holds for collisionMinutes.
        MinutesFree.clear();
        MinutesFree.addAll(freeMinutes);

        collisionsFree.clear();
        collisionsFree.addAll(collisionMinutes);

        this.freeTimeDescription = freeTimeText;
    }

    /**
     * Returns the field itself, not a copy, so callers see later updates and any change they make
     * alters this object.
     */
    public ArrayList<SimpleTaskBlock> getFreeMinutes() {
        return MinutesFree;
    }

    public ArrayList<SimpleTaskBlock> getCollisionMinutes() {
        return collisionsFree;
    }

    public long getDate() {
        return date;
    }

    public int getTasksSize() {
        return tasksSize;
    }

    public String getFreeTimeDescription() {
        return freeTimeDescription;
    }

    /** The name DaysFragment uses for update. */
    public void setStatistics(final List<SimpleTaskBlock> freeMinutes, final List<SimpleTaskBlock> collisionMinutes, final String freeTimeText) {
        update(freeMinutes, collisionMinutes, freeTimeText);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ChartMini)) return false;
        final ChartMini other = (ChartMini) o;

        if (date != other.date) return false;
        if (tasksSize != other.tasksSize) return false;

        return true;
    }

    @Override
    public int hashCode() {
        final long dateValue = date;
        int result = (int) (dateValue ^ (dateValue >>> 32));
        result = 31 * result + tasksSize;
        return result;
    }

    @Override
    public String toString() {
        return "ChartMini(date=" + date + ", tasksSize=" + tasksSize + ")";
    }
}
