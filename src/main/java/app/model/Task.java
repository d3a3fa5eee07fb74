/*
 * Mutable value type for one task: its text, a color, three long timestamps, a priority, done and
 * deleted flags, and an id. The bit-mask constructor and copy fill omitted arguments either with
 * fixed defaults or with another task's values. equals, hashCode and toString all cover the same
 * nine fields, so tasks compare by content.
 */
package app.model;

import java.util.Objects;

public final class Task {
    public String text;
    public TaskColor color;
    /**
     * The mask constructor defaults startDate, endDate, signalTime and id to -1, not 0, so the
     * no-argument constructor also leaves these at -1.
     */
    public long startDate;
    public long endDate;
    public long signalTime;
    public int priority;
    public boolean isDone;
    public boolean isDeleted;
    public long id;

    public Task(String text, TaskColor color, long startDate, long endDate, long signalTime, int priority, boolean isDone, boolean isDeleted, long id) {

        this.text = text;
        this.color = color;
        this.startDate = startDate;
        this.endDate = endDate;
        this.signalTime = signalTime;
        this.priority = priority;
        this.isDone = isDone;
        this.isDeleted = isDeleted;
        this.id = id;
    }

    public Task() {
        // Mask 511 sets all nine bits (1 + 2 + ... + 256), so these placeholder arguments are
        // discarded. Every field takes its default: empty text, LIGHT_BLUE, -1 for the three
        // timestamps and the id, priority 0, and both flags false.
        this((String) null, (TaskColor) null, 0L, 0L, 0L, 0, false, false, 0L, 511);
    }

    // Each argument whose bit is set in mask takes its default value instead
    public Task(String text, TaskColor color, long startDate, long endDate, long signalTime, int priority, boolean isDone, boolean isDeleted, long id, int mask) {
        // Bits follow parameter order, from 1 for text to 256 for id. For example, mask 12 (4 | 8)
        // keeps every given argument except startDate and endDate, which become -1.
        this((mask & 1) != 0 ? "" : text,
                (mask & 2) != 0 ? TaskColor.LIGHT_BLUE : color,
                (mask & 4) != 0 ? -1L : startDate,
                (mask & 8) != 0 ? -1L : endDate,
                (mask & 16) != 0 ? -1L : signalTime,
                (mask & 32) != 0 ? 0 : priority,
                (mask & 64) != 0 ? false : isDone,
                (mask & 128) != 0 ? false : isDeleted,
                (mask & 256) != 0 ? -1L : id);
    }

    // Each field whose bit is set in mask is taken from task instead of the argument
    public static Task copy(Task task, String text, TaskColor color, long startDate, long endDate, long signalTime, int priority, boolean isDone, boolean isDeleted, long id, int mask) {
        // Bits use the same order as the mask constructor, but a set bit keeps the source task's
        // value. Mask 510 (all bits except 1) copies everything but text, giving the same task
        // with new text.
        if ((mask & 1) != 0) {
            text = task.text;
        }

        if ((mask & 2) != 0) {
            color = task.color;
        }

        if ((mask & 4) != 0) {
            startDate = task.startDate;
        }

        if ((mask & 8) != 0) {
            endDate = task.endDate;
        }

        if ((mask & 16) != 0) {
            signalTime = task.signalTime;
        }

        int newPriority = (mask & 32) != 0 ? task.priority : priority;
        boolean newIsDone = (mask & 64) != 0 ? task.isDone : isDone;
        boolean newIsDeleted = (mask & 128) != 0 ? task.isDeleted : isDeleted;
        long newId = (mask & 256) != 0 ? task.id : id;
        Objects.requireNonNull(task);
        // Builds a new Task from the merged values and leaves the source task unchanged.
        return new Task(text, color, startDate, endDate, signalTime, newPriority, newIsDone, newIsDeleted, newId);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Task(text=");
        builder.append(this.text);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", startDate=");
        builder.append(this.startDate);
        builder.append(", endDate=");
        builder.append(this.endDate);
        builder.append(", signalTime=");
        builder.append(this.signalTime);
        builder.append(", priority=");
        builder.append(this.priority);
        builder.append(", isDone=");
        builder.append(this.isDone);
        builder.append(", isDeleted=");
        builder.append(this.isDeleted);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order with multiplier 31, folding each long into an int
        // by XORing its high 32 bits onto its low bits. text and color are dereferenced directly,
        // so both must be non-null when hashing.
        int result = this.text.hashCode() * 31;
        result = (this.color.hashCode() + result) * 31;
        result = ((((result + (int) (this.startDate ^ this.startDate >>> 32)) * 31 + (int) (this.endDate ^ this.endDate >>> 32)) * 31 + (int) (this.signalTime ^ this.signalTime >>> 32)) * 31 + this.priority) * 31;
        result = (result + (this.isDone ? 1 : 0)) * 31;
        result = (result + (this.isDeleted ? 1 : 0)) * 31;
        return result + (int) (this.id ^ this.id >>> 32);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Task)) {
            return false;
        }
        Task task = (Task) other;
        // Checks the same nine fields that hashCode uses. color is compared with == because enum
        // constants are single instances, and Objects.equals lets two null texts match.
        return Objects.equals(this.text, task.text) && this.color == task.color && this.startDate == task.startDate && this.endDate == task.endDate && this.signalTime == task.signalTime && this.priority == task.priority && this.isDone == task.isDone && this.isDeleted == task.isDeleted && this.id == task.id;
    }
}
