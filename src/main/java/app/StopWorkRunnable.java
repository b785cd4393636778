/*
 * Stops one piece of work, identified by its spec id, inside a single database transaction. With
 * the stopping flag set, it asks the processor to stop foreground execution. Otherwise it first
 * requeues a spec that is still marked RUNNING but that the processor does not report as enqueued,
 * then asks the processor to stop the work. The transaction is committed only if no step throws,
 * and it is ended in finally either way.
 */
package app;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpecDao;

public final class StopWorkRunnable implements Runnable {
    private final WorkManagerProvider provider;
    private final boolean stopping;
    private final String workSpecId;

    static {
        WorkLogger.tag("StopWorkRunnable");
    }

    public StopWorkRunnable(WorkManagerProvider provider, String workSpecId, boolean stopping) {
        this.provider = provider;
        this.workSpecId = workSpecId;
        this.stopping = stopping;
    }

    @Override
    public final void run() {
        boolean stoppedForeground;
        WorkDatabase workDatabase = this.provider.workDatabase;
        WorkProcessor processor = this.provider.processor;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            // isEnqueued is read before any stop call, so it reflects the processor's state before
            // stopping.
            boolean isEnqueued = processor.isEnqueued(this.workSpecId);
            if (this.stopping) {
                stoppedForeground = this.provider.processor.stopForeground(this.workSpecId);
            } else {
                // Running work that the processor no longer holds goes back to the queue
                if (!isEnqueued && workSpecDao.getState(this.workSpecId) == WorkInfo.State.RUNNING) {
                    workSpecDao.setState(WorkInfo.State.ENQUEUED, this.workSpecId);
                }
                stoppedForeground = this.provider.processor.stopWork(this.workSpecId);
            }
            WorkLogger.clear();
            Boolean.valueOf(stoppedForeground);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
