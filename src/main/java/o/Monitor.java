/*
 * Declares a monitor that holds listeners, dispatches events and exposes its config, store and
 * state. Builder maps listener classes to typed handlers that accept that class or a supertype,
 * then bind attaches a config and store to produce the monitor, while Callbacks reports listener
 * additions and clears.
 */
package o;

public interface Monitor extends MonitorBase {

    public interface Callbacks {
        void onAdded(Monitor monitor, MonitorListener listener);

        void onCleared(Monitor monitor);
    }

    public interface Handler<N extends MonitorListener> {
        void onEvent(Monitor monitor, N n);
    }

    public interface Builder {
        <N extends MonitorListener> Builder subscribe(Class<N> cls, Handler<? super N> handler);

        Monitor bind(MonitorConfig config, MonitorStore store);
    }

    void addListener(MonitorListener listener);

    void clear();

    boolean contains(MonitorListener listener);

    void dispatch(int i, Object obj);

    void flush();

    MonitorConfig getConfig();

    MonitorStore getStore();

    <N extends MonitorListener> void insert(N n, int i);

    MonitorState getState();

    int size();

    void release();

    void removeListener(MonitorListener listener);
}
