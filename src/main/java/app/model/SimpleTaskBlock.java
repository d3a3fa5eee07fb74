/*
 * Holds a block of time as a start minute and an end minute, compared by value on both fields.
 * Nothing checks that startMinute is at most endMinute.
 */
package app.model;

public final class SimpleTaskBlock {

    public final int startMinute;
    public final int endMinute;

    public  SimpleTaskBlock(final int startMinute, final int endMinute) {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleTaskBlock)) return false;
        final SimpleTaskBlock other = (SimpleTaskBlock) o;

        if (startMinute != other.startMinute) return false;
        if (endMinute != other.endMinute) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier mix as the other model classes, so blocks with equal minutes
        // hash alike.
        int result = startMinute;
        result = 31 * result + endMinute;
        return result;
    }

    @Override
    public String toString() {
        return "SimpleTaskBlock(startMinute=" + startMinute + ", " + "endMinute=" + endMinute + ")";
    }

}
