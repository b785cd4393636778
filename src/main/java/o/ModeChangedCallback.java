/*
 * Event that a ListenerSet invokes on a StateListener, passing the stored state to onStateChanged;
 * invoke does not use the CommitEvent.
 */
package o;

public final class ModeChangedCallback implements
    ListenerSet.Event {
  public final StateListener.State action;
  public final CommitEvent callback;

  @Override
  public final void invoke(Object obj) {
    ((StateListener) obj).onStateChanged(action);
  }

  public ModeChangedCallback(StateListener.State mainChainState, CommitEvent commitEvent) {
    action = mainChainState;
    callback = commitEvent;
  }
}
