/*
 * Routes queued events to handlers chosen by a string key. A Registry gathers handlers and keeps
 * the first one for each key, and its map is handed to the callback. collect() walks the queue's
 * items and containers, limited to one session when scoped, and sends each active node to the
 * handler for its key. A container with no handler is searched through its children instead. The
 * queue is flushed after both listeners are set up.
 */
package o;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class KeyedDispatchCallback extends DispatchCallback {

    /**
     * This is the same map passed to the constructor, and every lookup reads it live.
     */
    final Map<String, KeyedHandler> handlers;
    private final boolean scoped;

    static final class Registry {
        boolean scoped;
        boolean enabled;
        boolean frozen;
        final Map<String, KeyedHandler> handlers = new HashMap<>(2);

        // The first handler registered for a key keeps it.
        final void register(KeyedHandler handler) {
            // If a handler lists the same key twice, or an earlier handler already claimed the
            // key, the map is left unchanged for that key.
            for (String key : handler.keys()) {
                if (!this.handlers.containsKey(key)) {
                    this.handlers.put(key, handler);
                }
            }
        }
    }

    KeyedDispatchCallback(boolean scoped, Map<String, KeyedHandler> handlers) {
        this.scoped = scoped;
        this.handlers = handlers;
    }

    @Override
    public final void collect(final Session session, EventQueue queue) {
        // -1 when the events are not limited to this session
        int id = !this.scoped ? -1 : session.getId();
        final KeyedDispatchCallback callback = this;
        queue.forEachItem(id, new EventQueue.Listener<Node.Item>() {
            @Override
            public final void handle(List<Node.Item> list) {
                for (Node.Item item : list) {
                    if (item.isActive()) {
                        KeyedDispatchCallback owner = callback;
                        String key = item.key();
                        KeyedHandler handler = owner.handlers.get(key);
                        if (handler != null) {
                            handler.dispatch(session, owner, item);
                        }
                    }
                }
            }
        });
        queue.forEachContainer(id, new EventQueue.Listener<Node.Container>() {
            @Override
            public final void handle(List<Node.Container> list) {
                // An inactive container is skipped along with all its children.
                for (Node.Container container : list) {
                    if (container.isActive()) {
                        KeyedDispatchCallback owner = callback;
                        String key = container.key();
                        KeyedHandler handler = owner.handlers.get(key);
                        if (handler != null) {
                            handler.dispatch(session, owner, container);
                        } else {
                            // No handler for this key: look at the children instead
                            handle(container.children());
                        }
                    }
                }
            }
        });
        queue.flush();
    }

    @Override
    public final KeyedHandler lookup(String key) {
        return this.handlers.get(key);
    }
}
