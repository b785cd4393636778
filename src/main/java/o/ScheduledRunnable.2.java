/*
 * Carries a dispatcher, a time and an index, and when run it reports the time and index to the
 * dispatcher's listener through onProcessed.
 */
package o;

public final class ScheduledRunnable implements Runnable {
    public final int index;
    public final long time;
    public final FrameEvents.Dispatcher dispatcher;

    public ScheduledRunnable(FrameEvents.Dispatcher dispatcher, long time, int index) {
        this.dispatcher = dispatcher;
        this.time = time;
        this.index = index;
    }

    @Override
    public final void run() {
        // The listener is read when run() executes, not when the runnable is created.
        Utils.nonNull(this.dispatcher.listener).onProcessed(this.time, this.index);
    }
}
