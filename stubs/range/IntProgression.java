package range;

/**
 * Stand-in for the shape of kotlin.ranges.IntProgression that IntRange extends: the stdlib keeps
 * first and last in private fields behind getters, so only the members IntRange uses are here.
 */
public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        // The stdlib's own rule for the last element reached (and its checks on step).
        this.first = first;
        this.last = kotlin.ranges.IntProgression.Companion.fromClosedRange(first, last, step).getLast();
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }
}
