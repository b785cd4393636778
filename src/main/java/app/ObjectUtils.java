/*
 * Static helpers for null-safe equality, argument checks and sign-only comparisons, plus a single
 * shared Equivalence built on that equality.
 */
package app;

public final class ObjectUtils {
    /**
     * A single stateless instance, created in the static block and returned by equalityComparator
     * for every type.
     */
    private static Equivalence<Object, Object> objectEquivalence;

    static final class ObjectEquivalence implements Equivalence<Object, Object> {
        @Override
        public final boolean equivalent(Object a, Object b) {
            return ObjectUtils.equal(a, b);
        }
    }

    static {
        objectEquivalence = new ObjectEquivalence();
    }

    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(errorMessage);
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal, and a null first argument never calls equals; otherwise a.equals(b)
        // decides the result.
        return a == b || (a != null && a.equals(b));
    }

    public static <T> Equivalence<T, T> equalityComparator() {
        // The unchecked cast lets one Object-typed instance serve any T, because equivalent relies
        // only on Object.equals.
        return (Equivalence) objectEquivalence;
    }

    public static int requirePositive(int value, String variableName) {
        // Zero fails the check; for example, requirePositive(0, "count") throws with the message
        // "count > 0 required but it was 0".
        if (value > 0) {
            return value;
        }
        throw new IllegalArgumentException(variableName + " > 0 required but it was " + value);
    }

    public static long requirePositive(long value, String variableName) {
        if (value > 0) {
            return value;
        }
        throw new IllegalArgumentException(variableName + " > 0 required but it was " + value);
    }

    public static int compare(int a, int b) {
        // Returns exactly -1, 0 or 1 rather than a-b, so there is no overflow; for example,
        // compare(Integer.MIN_VALUE, 1) gives -1.
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }
}
