/*
 * Shared base state for a test consumer: received values and errors go into lists that keep their
 * size in a volatile field, a latch marks termination, and plain fields hold the timeout, fusion
 * modes and last thread.
 */
package o;

import io.reactivex.internal.util.VolatileSizeArrayList;

import java.util.concurrent.CountDownLatch;

public abstract class BaseTestConsumer<T, U extends BaseTestConsumer<T, U>> implements
        Cancellable {
    public final java.util.List<T> values = new VolatileSizeArrayList<>();
    public final java.util.List<Throwable> errors = new VolatileSizeArrayList<>();
    /**
     * With a count of one, a single countDown ends every await on this latch.
     */
    public final CountDownLatch done = new CountDownLatch(1);
    public boolean checkSubscriptionOnce;
    public long timeout;
    public int initialFusionMode;
    public int establishedFusionMode;
    public Thread lastThread;
}
