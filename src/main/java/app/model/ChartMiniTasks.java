/*
 * Pairs a date with a list of tasks held by reference, so outside changes to that list show up
 * here. Equality compares the dates and the lists element by element.
 */
package app.model;

import java.util.ArrayList;
import java.util.Objects;

public final class ChartMiniTasks {

    public final long date;
    public ArrayList<Task> tasks;


    public ChartMiniTasks(final long date, final ArrayList<Task> tasks) {
        this.date = date;
        this.tasks = tasks;
    }

    public long getDate() {
        return date;
    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ChartMiniTasks)) return false;
        final ChartMiniTasks other = (ChartMiniTasks) o;

        if (date != other.date) return false;
        if (!Objects.equals(tasks, other.tasks)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        final long dateValue = date;
        int result = (int) (dateValue ^ (dateValue >>> 32));
        // tasks must be non-null here, although equals accepts null through Objects.equals.
        return 31 * result + tasks.hashCode();
    }

    @Override
    public String toString() {
        return "ChartMiniTasks(date=" + date + ", tasks=" + tasks + ")";
    }
}
