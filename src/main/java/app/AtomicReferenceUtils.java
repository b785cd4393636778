package app;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceUtils {
    // Stores the value while the reference is still null; returns false once another value is present.
    public static boolean setIfNull(AtomicReference atomicReference, Object extra, Object value) {
        // A failed compareAndSet is retried only while the reference still reads null, so a
        // concurrent clear does not yield false.
        while (!atomicReference.compareAndSet(null, value)) {
            if (atomicReference.get() != null) {
                return false;
            }
        }
        return true;
    }
}
