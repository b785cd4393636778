/*
 * Runnable that starts the worker held by the given form manager each time it runs.
 */
package app;

public final class WorkerStarter implements Runnable {
    public final FormManager formManager;

    public WorkerStarter(FormManager formManager) {
        this.formManager = formManager;
    }

    @Override
    public final void run() {
        this.formManager.worker.start();
    }
}
