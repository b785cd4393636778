/*
 * Holds an event and a playback error so a ListenerDispatcher can hand each listener to accept
 * later, which forwards both to visitError.
 */
package o;

import androidx.media3.common.PlaybackException;

public final class ErrorEventConsumer implements ListenerDispatcher.Invocation {
    public final EventVisitor.Event event;
    public final PlaybackException error;

    public ErrorEventConsumer(final EventVisitor.Event event, final PlaybackException error) {
        this.event = event;
        this.error = error;
    }

    @Override
    public final void accept(final Object o) {
        final EventVisitor.Event event = this.event;
        final PlaybackException error = this.error;
        // The listener must be an EventVisitor, or this cast throws ClassCastException.
        final EventVisitor eventVisitor = (EventVisitor) o;

        eventVisitor.visitError(event, error);
    }
}
