/*
 * Walks an integer progression from first toward last by step, handing out unboxed ints. The
 * constructor decides up front whether any value exists, and nextInt ends the walk once it returns
 * the value equal to last.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int step;

    public int next;
    public boolean hasNextValue;
    public final int end;

    public IntProgressionIterator(
            int first,
            int last,
            int step) {
        this.step = step;
        this.end = last;

        boolean hasNext = true;
        // With a positive step the progression is empty when first > last; with a zero or negative
        // step it is empty when first < last. For 3, 1, 1 there is no value.
        if (step > 0) {
            if (first > last) {
                hasNext = false;
            }
        } else if (first < last) {
            hasNext = false;
        }

        this.hasNextValue = hasNext;
        // For an empty progression next is set to last. The first nextInt call then finds value ==
        // end with hasNextValue false and throws NoSuchElementException.
        this.next = hasNextValue ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNextValue;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        if (value == end) {
            if (hasNextValue) {
                hasNextValue = false;
                return value;
            } else {
                throw new NoSuchElementException();
            }
        }

        // Example with 1, 3, 1: the calls return 1 and 2 from here. Then 3 hits the end check,
        // clears hasNextValue and is returned.
        this.next = step + value;

        return value;
    }
}
