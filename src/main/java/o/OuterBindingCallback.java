/*
 * Notifier event that hands each listener the boundValue of the holder's outer object, read when
 * invoke runs rather than at construction.
 */
package o;

public final class OuterBindingCallback implements ListenerNotifier.Event {
    public final BindingOwner.Binding holder;

    @Override
    public final void invoke(Object listener) {
        BindingOwner.Binding holder = this.holder;
        ((BindingEvents.Listener) listener).onValueChanged(holder.this$0.boundValue);
    }

    public OuterBindingCallback(BindingOwner.Binding holder) {
        this.holder = holder;
    }
}
