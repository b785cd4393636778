/*
 * Latch-backed subscriber: onNext keeps the latest value; onError clears it, records the throwable
 * and calls countDown.
 */
package o;

public final class BlockingSubscriber<T> extends BlockingLatch<T> {
    public BlockingSubscriber() {
    }

    @Override
    public final void onNext(T t) {
        this.value = t;
    }

    @Override
    public final void onError(Throwable th) {
        this.value = null;
        this.error = th;
        countDown();
    }
}
