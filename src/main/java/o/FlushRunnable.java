/*
 * Turns a flush request into a Runnable. Each run calls flush on the flusher that the handle holds
 * at that moment.
 */
package o;

public final class FlushRunnable implements Runnable {
    public final FlushController.Handle target;

    public FlushRunnable(FlushController.Handle target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.flusher.flush();
    }
}
