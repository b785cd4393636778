/*
 * Adds to or subtracts from an AtomicLong request counter, using a compare-and-set loop that
 * retries when another thread changes the value between get and set. Long.MAX_VALUE is never
 * changed and is returned at once. The guarded variants treat Long.MIN_VALUE the same way.
 */
package o;

import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestAccumulator {
    /**
     * Returns the value from before the addition. A sum that overflows goes negative and is stored
     * as Long.MAX_VALUE, for example Long.MAX_VALUE minus 1 plus 2.
     */
    public static long addCap(AtomicLong requested, long n) {
        long r;
        long updated;
        do {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            updated = r + n;
            if (updated < 0) {
                updated = Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(r, updated));
        return r;
    }

    public static long addCapGuarded(AtomicLong requested, long n) {
        long r;
        long updated;
        do {
            r = requested.get();
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            updated = r + n;
            if (updated < 0) {
                updated = Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(r, updated));
        return r;
    }

    /**
     * Unlike addCap, returns the value after the subtraction. A result below zero is reported to
     * RxJavaPlugins.onError and stored as 0; for example, 3 minus 5 reports -2 and leaves 0.
     */
    public static long subtractCap(AtomicLong requested, long n) {
        long r;
        long updated;
        do {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            updated = r - n;
            if (updated < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + updated));
                updated = 0;
            }
        } while (!requested.compareAndSet(r, updated));
        return updated;
    }

    public static long subtractCapGuarded(AtomicLong requested, long n) {
        long r;
        long updated;
        do {
            r = requested.get();
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            updated = r - n;
            if (updated < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + updated));
                updated = 0;
            }
        } while (!requested.compareAndSet(r, updated));
        return updated;
    }
}
