/*
 * Turns a size change into a listener event. invoke casts the listener to SizeListener and calls
 * onSizeChanged with the stored context and size, in that order.
 */
package o;

public final class ActionBinder implements ListenerNotifier.Event {
  public final SizeListener.EventContext factory;
  public final SizeInfo size;

  public ActionBinder(SizeListener.EventContext factory1, SizeInfo size1) {
    this.factory = factory1;
    this.size = size1;
  }

  @Override
  public final void invoke(Object listener) {
    SizeListener.EventContext factory1 = factory;
    SizeInfo size1 = size;
	((SizeListener) listener).onSizeChanged(factory1, size1);
	int i = size1.width;
	i = size1.height;
	i = size1.rotation;
    float f = size1.aspectRatio;
  }
}
