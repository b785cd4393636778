/*
 * Runnable that captures an event source id, item id and store version at construction and, when
 * run, forwards all three to the entry's listener through onSample.
 */
package o;

public final class ListenerNotifier implements Runnable {
  public final SampleMeter.Listener.Dispatcher.ListenerEntry listener;

  public final int eventSourceId;

  public final long itemId;

  public final long storeVersion;

  public ListenerNotifier(SampleMeter.Listener.Dispatcher.ListenerEntry listener,
      int eventSourceId, long itemId, long storeVersion) {
    this.listener = listener;
    this.eventSourceId = eventSourceId;
    this.itemId = itemId;
    this.storeVersion = storeVersion;
  }

  @Override
  public final void run() {
    listener.listener.onSample(eventSourceId,
        itemId, storeVersion);
  }
}
