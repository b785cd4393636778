/*
 * Calls onEvent with one fixed event and animate flag on each object passed in; an object that is
 * not a Listener makes the cast throw.
 */
package app;

public final class ListenerEventInvoker implements ListenerDispatch.Invoker
{
    public final Listener.Event event;
    public final boolean animate;
    
    @Override
    public final void invoke(final Object o) {
        ((Listener)o).onEvent(this.event, this.animate);
    }
    
    public ListenerEventInvoker(final Listener.Event event, final boolean animate) {
        this.event = event;
        this.animate = animate;
    }
}
