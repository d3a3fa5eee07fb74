/*
 * Holds one alarm for a task as six public mutable fields: id, owning task id, time, text, color
 * and whether it has been shown. Equality and hash cover all six fields, so changing any of them
 * after the alarm is stored in a hash-based collection changes its hash.
 */
package app.model;

import java.util.Objects;

public final class Alarm {

    public int id;
    public long taskId;
    public long time;
    public String text;
    public TaskColor color;
    public boolean isShown;


    public Alarm(int id, long taskId, long time, String text, TaskColor color, boolean isShown) {
        this.id = id;
        this.taskId = taskId;
        this.time = time;
        this.text = text;
        this.color = color;
        this.isShown = isShown;
    }

    // isShown is taken as false when bit 0x20 of defaults is set
    public Alarm(int id, long taskId, long time, String text, TaskColor color, boolean isShown, int defaults) {
        // The ternary only ever forces false, never true: defaults 0x21 has the bit and gives
        // false, while defaults 0x01 keeps the isShown argument.
        this(id, taskId, time, text, color, (defaults & 0x20) != 0 ? false : isShown);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Alarm)) return false;
        final Alarm other = (Alarm) o;

        if (id != other.id) return false;
        if (taskId != other.taskId) return false;
        if (time != other.time) return false;
        if (!Objects.equals(text, other.text)) return false;
        if (color != other.color) return false;
        if (isShown != other.isShown) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        // Folds the 64-bit taskId into an int by xoring its high and low halves before mixing;
        // time below is folded the same way.
        final long taskIdHash = taskId ^ (taskId >>> 32);
        result = 31 * result + (int) taskIdHash;
        final long timeHash = time ^ (time >>> 32);
        result = 31 * result + (int) timeHash;
        result = 31 * result + Objects.hashCode(text);
        // Unlike text, which goes through Objects.hashCode, color is dereferenced directly, so
        // hashCode needs a non-null color.
        result = 31 * result + color.hashCode();
        result = 31 * result + (isShown ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Alarm(id=" + id + ", taskId=" + taskId + ", time=" + time + ", text=" + text + ", color=" + color
            + ", isShown=" + isShown + ")";
    }
}
