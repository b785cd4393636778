/*
 * Posted as a Runnable to tell a pending task's listener that the task has finished, unless the
 * task has been cancelled by then.
 */
package app;

public final class PendingTaskNotifier implements Runnable {
    public final PendingTask task;

    public PendingTaskNotifier(PendingTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PendingTask pendingTask = this.task;
        // Cancellation is checked when the runnable runs, so a task cancelled after posting does
        // not notify its listener.
        if (!pendingTask.cancelled) {
            // Both casts throw ClassCastException if the listener or the task is not of the
            // listenable kinds.
            ListenableTask.Listener listener = (ListenableTask.Listener) pendingTask.listener;
            listener.onFinished((ListenableTask) pendingTask);
        }
    }
}
