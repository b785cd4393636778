/*
 * Holds a work scheduler and a runnable executor, plus a map from string keys to pending runnables
 * that starts empty.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class PendingWorkTracker {
   static final String TAG = Logger.createTag("DelayedWorkTracker");
   final RunnableScheduler executor;
   final WorkScheduler scope;
   final Map<String, Runnable> pendingRunnables;

   public PendingWorkTracker(WorkScheduler scope, RunnableScheduler executor) {
      this.scope = scope;
      this.executor = executor;
      this.pendingRunnables = new HashMap<>();
   }
}
