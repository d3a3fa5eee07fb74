package functional;

/**
 * A function of one argument returning R; usable as a lambda target.
 */
public interface UnaryFunction<P1, R> {
    R apply(P1 p1);
}
