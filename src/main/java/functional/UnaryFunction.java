package functional;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument returning R; usable as a lambda target.
 */
public interface UnaryFunction<P1, R> extends Function1<P1, R> {
    R apply(P1 p1);

    /** Kotlin callers invoke it as a Function1. */
    @Override
    default R invoke(P1 p1) {
        return apply(p1);
    }
}
