/*
 * Describes one task as placed on a timeline: id, line number, start and end minute, color, text
 * and an alarm flag, all fixed at construction. It also carries mutable layout state (a float
 * rect, start, end and drag handles, and integer bounds) that is assigned later. Equality, hashing
 * and toString use only the seven constructor values, so blocks that differ only in layout count
 * as equal.
 */
package app.model;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Objects;

import handle.DragHandle;
import handle.ResizeHandle;

public final class TaskBlock {
    public final long id;
    public final int lineNumber;
    public final int startMinute;
    public final int endMinute;
    public final TaskColor color;
    public final String text;
    public final boolean showAlarm;
    /**
     * The constructor does not set these layout fields, so they stay null until a caller assigns
     * them. They are excluded from equals and hashCode, so changing them never changes how a block
     * hashes in a set or map.
     */
    public RectF rect;
    public ResizeHandle startHandle;
    public ResizeHandle endHandle;
    public DragHandle dragHandle;
    public Rect bounds;

    public final RectF getRect() {
        return this.rect;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TaskBlock(id=");
        builder.append(this.id);
        builder.append(", lineNumber=");
        builder.append(this.lineNumber);
        builder.append(", startMinute=");
        builder.append(this.startMinute);
        builder.append(", endMinute=");
        builder.append(this.endMinute);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(", showAlarm=");
        builder.append(this.showAlarm);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half, then combines
        // fields with multiplier 31. color and text are dereferenced, so both must be non-null
        // when hashing.
        int result = ((((int) (this.id ^ this.id >>> 32) * 31 + this.lineNumber) * 31 + this.startMinute) * 31 + this.endMinute) * 31;
        result = (this.color.hashCode() + result) * 31;
        result = (this.text.hashCode() + result) * 31;
        return result + (this.showAlarm ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskBlock)) {
            return false;
        }
        TaskBlock block = (TaskBlock) other;
        // Compares exactly the fields hashCode uses, keeping the two consistent. color uses enum
        // identity, and text uses Objects.equals, so two null texts match.
        return this.id == block.id && this.lineNumber == block.lineNumber && this.startMinute == block.startMinute && this.endMinute == block.endMinute && this.color == block.color && Objects.equals(this.text, block.text) && this.showAlarm == block.showAlarm;
    }

    public TaskBlock(long id, int lineNumber, int startMinute, int endMinute, TaskColor color, String text, boolean showAlarm) {

        super();
        this.id = id;
        this.lineNumber = lineNumber;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.color = color;
        this.text = text;
        this.showAlarm = showAlarm;

    }
}
