/*
 * Callback interface in which every method has an empty default body, so an implementer overrides
 * only the events it handles. ListenerHolder pairs a listener with the Handler it is called on.
 */
package o;

import android.os.Handler;

public interface NetworkCallbacks {
  default void onIndexReady(IndexState state) {}

  default void onFailure(Exception exception) {}

  default void onMessage(String message) {}

  default void onDuration(long durationMs) {}

  default void onError(Exception exception) {}

  default void onResult(String sid, long sequenceNumberFirst, long sequenceNumberLast) {}

  default void onToggle(boolean isMediaSuppressed) {}

  default void onDataReady(SubscribeRequest subscribeRequest, SubscribeResponse response) {}

  default void onProgress(int count, long lastSynced, long afterSync) {}

  default void onIndexChanged(IndexState state) {}

  /** Holds a listener together with the handler it is called on. */
  final class ListenerHolder {
    final Handler handler;
    final NetworkCallbacks listener;

    public ListenerHolder(Handler handler, NetworkCallbacks listener) {
      // The handler is stored only when a listener is given; a null listener leaves both fields
      // null.
      this.handler = listener != null ? (Handler) handler : null;
      this.listener = listener;
    }
  }
}
