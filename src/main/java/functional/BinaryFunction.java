/*
 * A two-argument function returning R, implemented with apply.
 */
package functional;

public interface BinaryFunction<P1, P2, R> {
    R apply(P1 p1, P2 p2);
}
