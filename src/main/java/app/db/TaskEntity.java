package app.db;

/**
 * A row of the table tasks. color is the TaskColor ordinal; the dates are epoch milliseconds;
 * id 0 asks the database for a new id on insert.
 */
public final class TaskEntity {
    public final String text;
    public final int color;
    public final long startDate;
    public final long endDate;
    public final int priority;
    public final boolean isDone;
    public final boolean isDeleted;
    public final long id;

    public TaskEntity(String text, int color, long startDate, long endDate, int priority, boolean isDone, boolean isDeleted, long id) {
        this.text = text;
        this.color = color;
        this.startDate = startDate;
        this.endDate = endDate;
        this.priority = priority;
        this.isDone = isDone;
        this.isDeleted = isDeleted;
        this.id = id;
    }
}
