/*
 * Event listener that receives each event through onEvent, extending EventSource.Listener.
 */
package o;

public interface Sha256HashGenerator extends EventSource.Listener {
  void onEvent(Event event);
}
