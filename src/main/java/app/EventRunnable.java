/*
 * Carries one event delivery to run later: run hands the stored arguments' index and source, plus
 * the info and data, to the listener's onEvent.
 */
package app;

public final class EventRunnable implements Runnable {
    public final EventListener.Arguments arguments;

    public final EventData data;

    public final EventListener listener;

    public final EventInfo info;

    public EventRunnable(EventListener.Arguments arguments, EventListener listener, EventInfo info, EventData data) {
        this.arguments = arguments;
        this.listener = listener;
        this.info = info;
        this.data = data;
    }

    @Override
    public final void run() {
        this.listener.onEvent(this.arguments.index, this.arguments.source, this.info, this.data);
    }
}
