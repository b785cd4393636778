/*
 * A Runnable that holds a holder, a position and a timeout, and on run passes the position and
 * timeout to the dispatcher for the holder's target.
 */
package o;

public final class ScheduledAction implements Runnable {
    public final ActionOwner.Holder holder;
    public final int position;
    public final long timeoutMillis;

    @Override // java.lang.Runnable
    public final void run() {
        // The target is read when run executes, not at construction.
        ActionDispatcher.of(this.holder.target).dispatch(this.position, this.timeoutMillis);
    }

    public ScheduledAction(ActionOwner.Holder holder, int position, long timeoutMillis) {
        this.holder = holder;
        this.position = position;
        this.timeoutMillis = timeoutMillis;
    }
}
