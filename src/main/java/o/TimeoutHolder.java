/*
 * Reads a timeout once, from LongValue.Companion.defaultValue() when the class loads, and returns
 * that same value on every getTimeout() call.
 */
package o;

public final class TimeoutHolder {
    private static final long TIMEOUT;

    static {
        LongValue.Companion companion = LongValue.Companion;
        TIMEOUT = LongValue.Companion.defaultValue();
    }

    public static long getTimeout() {
        return TIMEOUT;
    }
}
