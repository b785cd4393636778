/*
 * Runnable that builds a session event from the dispatcher's configured key, records it in the
 * dispatcher's events under code 1028, sends it wrapped in a SessionMessage under that same code,
 * then flushes and releases the sender.
 */
package o;

public final class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;

    public DispatchTask(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        EventDispatcher eventDispatcher = this.dispatcher;
        Sessions.Session session = eventDispatcher.createEvent(eventDispatcher.config.key);
        SessionMessage message = new SessionMessage(session);
        eventDispatcher.events.put(1028, session);
        MessageSender sender = eventDispatcher.sender;
        sender.send(1028, message);
        sender.flush();
        eventDispatcher.sender.release();
    }
}
