/*
 * Relays lifecycle start, stop and destroy events to every listener in a weakly held set, each
 * event looping over Util.snapshot of that set and calling the matching method on each listener.
 */
package internal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerRegistry
implements LifecycleListener {

  // Backed by a WeakHashMap, so listeners no longer referenced elsewhere drop out
  public final Set<Listener<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<>());

  @Override
  public void onStart() {
    for (Listener<?> listener : Util.snapshot(listeners)) {
      listener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Listener<?> listener : Util.snapshot(listeners)) {
      listener.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Listener<?> listener : Util.snapshot(listeners)) {
      listener.onDestroy();
    }
  }
}
