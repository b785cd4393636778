/*
 * Listener interface whose methods all default to doing nothing, so an implementation overrides
 * just the events it needs. ListenerHolder pairs a listener with a Handler.
 */
package app;

import android.os.Handler;

public interface ProgressCallbacks {
    default void onProgress(long position, int count) {}

    default void onError(Exception error) {}

    default void onMessage(String message) {}

    default void onFinish(String name, long timestamp, long duration) {}

    default void onRecord(int count, long elapsed) {}

    default void onPage(PageInfo page) {}

    default void onSelect(SelectionFormat format, SelectionDetails details) {}

    default void onItem(Object item, long time) {}

    default void onItem(PageInfo page) {}

    default void onSize(SizeInfo size) {}

    public static final class ListenerHolder {
        final Handler handler;
        final ProgressCallbacks listener;

        /**
         * A null listener leaves both fields null, so new ListenerHolder(handler, null) keeps no
         * reference to the handler.
         */
        public ListenerHolder(Handler handler, ProgressCallbacks listener) {
            // The handler is only kept when there is a listener to notify.
            Handler listenerHandler;
            if (listener != null) {
                listenerHandler = handler;
            } else {
                listenerHandler = null;
            }

            this.handler = listenerHandler;
            this.listener = listener;
        }
    }
}
