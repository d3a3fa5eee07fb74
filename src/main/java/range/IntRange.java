/*
 * A progression with step 1 from first to last, both inclusive, whose equality treats every empty
 * range as the same value.
 */
package range;

public final class IntRange extends IntProgression {

    // Builds the empty range once when the class is loaded.
    static {
        new IntRange(1, 0);
    }

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, so IntRange(5, 2) equals
            // IntRange(1, 0). Non-empty ranges must match on both bounds.
            return isEmpty() && ((IntRange) other).isEmpty()
                    || ((first == ((IntRange) other).first)
                    && (last == ((IntRange) (other)).last));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, in line with equals. For 2..5 the hash is 31 * 2 + 5 =
        // 67.
        return isEmpty() ? -1 : (31 * first + last);
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
