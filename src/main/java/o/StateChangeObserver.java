/*
 * Callback that receives a SessionState along with a lifecycle event.
 */
package o;

import androidx.lifecycle.Lifecycle;

public interface StateChangeObserver extends StateObserver {
    void onStateChanged(SessionState stateFlow, Lifecycle.Event nextState);
}
