/*
 * Event that, when dispatched, calls onAction on a listener with the action and flag captured at
 * construction.
 */
package o;

public final class FlaggedActionBinder implements ListenerDispatcher.Event {
    public final ActionListener.Action action;
    public final boolean flag;

    @Override
    public final void invoke(Object expected) {
        ((ActionListener) expected).onAction(action, flag);
    }

    public FlaggedActionBinder(ActionListener.Action action, boolean flag) {
        this.action = action;
        this.flag = flag;
    }
}
