/*
 * Captures an event name and two ids so that, when run later, they are recorded into the timing
 * log of the handle's owner.
 */
package o;

public final class DelegatingRunnable implements Runnable {
    public final EventTracker.Handle holder;
    public final long firstId;
    public final long secondId;
    public final String name;

    @Override
    public final void run() {
        EventTracker.Handle holder = this.holder;
        String eventName = this.name;
        long firstId = this.firstId;
        long secondId = this.secondId;
        // The owner is read from the handle when this runs, not when it is built.
        TimingLog.of(holder.owner).record(eventName, firstId, secondId);
    }

    public DelegatingRunnable(EventTracker.Handle holder, String name, long firstId, long secondId) {
        this.holder = holder;
        this.name = name;
        this.firstId = firstId;
        this.secondId = secondId;
    }
}
