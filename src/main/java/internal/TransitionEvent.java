/*
 * Immutable notification holding one state transition; invoke casts the object it is given to
 * TransitionListener and calls onTransition with the event info, the old and new snapshots and the
 * reason.
 */
package internal;

public final class TransitionEvent implements ListenerNotifier.Notification {
    public final TransitionListener.EventInfo eventInfo;
    public final int reason;
    public final StateHolder.Snapshot oldState;
    public final StateHolder.Snapshot newState;

    @Override // internal.ListenerNotifier.Notification
    public final void invoke(Object obj) {
        ((TransitionListener) obj).onTransition(this.eventInfo, this.oldState, this.newState, this.reason);
    }

    public TransitionEvent(TransitionListener.EventInfo eventInfo, int reason, StateHolder.Snapshot oldState, StateHolder.Snapshot newState) {
        this.eventInfo = eventInfo;
        this.reason = reason;
        this.oldState = oldState;
        this.newState = newState;
    }
}
