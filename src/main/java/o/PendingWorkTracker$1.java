/*
 * Deferred task that, when run, passes the work spec captured at creation to its tracker's
 * scheduler through schedule.
 */
package o;

import androidx.work.impl.model.WorkSpec;

final class PendingWorkTracker$1 implements Runnable {
   final WorkSpec workSpec;
   final PendingWorkTracker tracker;

   PendingWorkTracker$1(PendingWorkTracker tracker, WorkSpec workSpec) {
      this.tracker = tracker;
      this.workSpec = workSpec;
   }

   @Override
   public final void run() {
      Logger.get();
      String tag = PendingWorkTracker.TAG;
      Object[] args = new Object[]{this.workSpec.id};
      this.tracker.scope.schedule(this.workSpec);
   }
}
