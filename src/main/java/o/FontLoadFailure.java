/*
 * An event that carries a failed font request and its exception, for delivery to a
 * FontSelectionListener through a listener notifier.
 */
package o;

public final class FontLoadFailure
  implements ListenerNotifier.Event
{
  public final Exception exception;
  public final FontSelectionListener.FontRequest event;

  public FontLoadFailure(FontSelectionListener.FontRequest event, Exception exception)
  {
    this.event = event;
    this.exception = exception;
  }

  @Override
  public final void invoke(Object listenerObject)
  {
    FontSelectionListener listener = (FontSelectionListener) listenerObject;
  }
}
