/*
 * Holds an event, a value and an extra so a ListenerDispatcher can replay them. When it calls
 * accept, the visitor gets the event and value through visitValue.
 */
package o;

public final class ValueEventConsumer implements ListenerDispatcher.Invocation {
    public final EventVisitor.Event event;
    public final EventValue value;
    public final Extra extra;

    public ValueEventConsumer(final EventVisitor.Event event, final EventValue value, final Extra extra) {
        this.event = event;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object o) {
        final EventVisitor.Event event = this.event;
        final EventValue value = this.value;
        final EventVisitor eventVisitor = (EventVisitor) o;

        // The extra field is not passed to visitValue.
        eventVisitor.visitValue(event, value);
    }
}
