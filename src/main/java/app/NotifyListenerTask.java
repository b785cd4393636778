/*
 * Runnable that forwards a named event, with its timestamp and duration, to the dispatcher's
 * listener when it runs, so the call can be posted to another thread or queue.
 */
package app;

public final class NotifyListenerTask implements Runnable {
    public final long timestamp;
    public final String name;
    public final EventSupport.Dispatcher dispatcher;
    public final long duration;

    public NotifyListenerTask(EventSupport.Dispatcher dispatcher, String name, long timestamp, long duration) {
        this.dispatcher = dispatcher;
        this.name = name;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    @Override
    public final void run() {
        EventSupport.Dispatcher dispatcher = this.dispatcher;
        // The listener is read when run executes, not when the task is built, so whichever
        // listener the dispatcher holds at that moment gets the event.
        Checks.castNonNull(dispatcher.listener).onEvent(this.name, this.timestamp, this.duration);
    }
}
