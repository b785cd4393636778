package o;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

public final class Preconditions {
    @Pure
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    // Only tells the nullness checker the value is non-null; nothing is checked at runtime.
    @EnsuresNonNull({"#1"})
    @Pure
    public static <T> T checkNotNull(T t) {
        return t;
    }
}
