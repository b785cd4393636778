/*
 * A one-shot latch that opens when accept stores a delivered error in the error field or when run
 * signals plain completion.
 */
package o;

import java.util.concurrent.CountDownLatch;

public final class BlockingConsumer extends CountDownLatch implements ThrowingConsumer, ThrowingAction {
    public Throwable error;

    @Override
    public final void accept(Object obj) throws Exception {
        this.error = (Throwable) obj;
        countDown();
    }

    public BlockingConsumer() {
        super(1);
    }

    @Override
    public final void run() {
        countDown();
    }
}
