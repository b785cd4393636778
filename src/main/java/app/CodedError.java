/*
 * Abstract pairing of an integer code with a Throwable; the static factory of builds instances,
 * and the package-private constructor keeps subclasses inside this package.
 */
package app;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class CodedError {
    public abstract int code();

    public abstract Throwable cause();

    public static CodedError of(int i, Throwable th) {
        return new CodedErrorImpl(i, th);
    }

    CodedError() {
    }

    /**
     * Filled once in the static initializer with two codes and wrapped unmodifiable, so any
     * attempt to add or remove throws UnsupportedOperationException.
     */
    private static final Set<Integer> VALID_CODES;

    static {
        Integer[] codes = new Integer[2];
        codes[0] = Integer.valueOf(2);
        codes[1] = Integer.valueOf(3);
        VALID_CODES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(codes)));
    }
}
