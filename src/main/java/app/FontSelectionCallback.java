/*
 * Holds one EventListener.Event; invoke casts the listener handed over by the registry to
 * EventListener and delivers that event to it.
 */
package app;

public final class FontSelectionCallback implements ListenerRegistry.ListenerEvent {
   public final EventListener.Event event;

   @Override
   public final void invoke(Object listener) {
      EventListener.Event event = this.event;
      ((EventListener)listener).onEvent(event);
   }

   public FontSelectionCallback(EventListener.Event event) {
      this.event = event;
   }
}
