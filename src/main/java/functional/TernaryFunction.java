/*
 * A three-argument function returning R, implemented with apply.
 */
package functional;

public interface TernaryFunction<P1, P2, P3, R> {
    R apply(P1 p1, P2 p2, P3 p3);
}
