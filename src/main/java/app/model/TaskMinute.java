/*
 * Mutable holder for a single int state with value equality. hashCode returns state directly,
 * which stays consistent with equals because both depend on state alone.
 */
package app.model;

public final class TaskMinute {
    public int state;

    public TaskMinute() {
        this.state = 0;
    }

    // When bit 1 of mask is set, state defaults to 0
    public TaskMinute(int state, int mask) {
        // Only bit 1 is consulted, so masks 1 and 3 both give state 0, while mask 2 keeps the
        // passed state.
        if ((mask & 1) != 0) {
            state = 0;
        }

        this.state = state;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TaskMinute(state=");
        builder.append(this.state);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        return this.state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskMinute)) {
            return false;
        }
        TaskMinute minute = (TaskMinute) other;
        return this.state == minute.state;
    }
}
