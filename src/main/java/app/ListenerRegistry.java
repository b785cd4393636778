package app;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ListenerRegistry {
    /** Add a listener */
    void register(Listener1 l);

    void registerListenerOnHandler(Handler handler, Listener1 l);

    interface Listener1 {
        void onEvent(int tickName, long elapsedTimeMs, long elapsedTimeNs);

        /**
         * Holds listeners, each bound to the Handler its events are posted to.
         */
        final class ListenerSet {
            final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();

            /** Marks the listener's registrations released and removes them. */
            public void unregister(Listener1 l1) {
                // The list iterates over a snapshot, so removing entries inside the loop is
                // allowed. Every registration of the same instance (==) is removed.
                for (Registration r : registrations) {
                    if (r.listener == l1) {
                        // Set before removal, so a dispatch still iterating an older snapshot
                        // skips it.
                        r.released = true;
                        registrations.remove(r);
                    }
                }
            }

            /** Posts the event to the handler of every registration that is not released. */
            public void dispatch(int eventId, long clockTimeS, long msSinceLastTick) {
                // Each registration gets its own runnable on its own Handler. Delivery is
                // asynchronous, not inside this call.
                for (Registration r: registrations) {
                    if (!r.released) {
                        r.handler.post(new ListenerEventRunnable(r, eventId, clockTimeS, msSinceLastTick));
                    }
                }
            }

            static final class Registration {
                final Handler handler;
                boolean released;
                final Listener1 listener;

                public Registration(Handler handler, Listener1 listener) {
                    this.handler = handler;
                    this.listener = listener;
                }
            }
        }
    }

    ListenerSetView getListenerSet();

    long timestamp();
}
