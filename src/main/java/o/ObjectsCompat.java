/*
 * On API 19 and later, equals and hash delegate to java.util.Objects through the nested class.
 * Older releases use an inline null-aware comparison and Arrays.hashCode, which give the same
 * results.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Helper for accessing features in {@link java.util.Objects} in a backwards-compatible fashion.
 */
public class ObjectsCompat {

    public static boolean equals(Object a, Object b) {
        // Placing the Objects calls in Api19Impl means this class reaches java.util.Objects only
        // through code run on API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.equals(a, b);
        }
        // The identity check covers the case where both are null; after it, a null a is unequal,
        // and otherwise a's own equals decides.
        if (a == b) {
            return true;
        }
        if (a == null || !a.equals(b)) {
            return false;
        }
        return true;
    }

    /**
     * The varargs array is hashed element by element; a null array gives 0 from Arrays.hashCode.
     */
    public static int hash(Object... values) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.hash(values);
        }
        return Arrays.hashCode(values);
    }

    /**
     * Only a null reference falls back to nullDefault; a toString that returns null is passed
     * through as is.
     */
    public static String toStringOrDefault(Object o, String nullDefault) {
        String result;
        if (o != null) {
            result = o.toString();
        } else {
            result = nullDefault;
        }
        return result;
    }

    /**
     * Returns its argument unchanged, so the check can be used inline.
     */
    public static <T> T requireNonNull(T o, String message) {
        if (o != null) {
            return o;
        }
        throw new NullPointerException(message);
    }

    public static <T> T identity(T value) {
        return value;
    }

    static class Api19Impl {

        static boolean equals(Object o, Object o2) {
            return Objects.equals(o, o2);
        }

        static int hash(Object... objects) {
            return Objects.hash(objects);
        }
    }
}
