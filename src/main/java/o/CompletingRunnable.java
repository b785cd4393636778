/*
 * Wraps a Runnable so that its Tasks.Completer has complete() called once the wrapped run returns
 * or throws; any exception still propagates after that.
 */
package o;

public final class CompletingRunnable implements Runnable {
    public final Tasks.Completer completer;
    public final Runnable runnable;

    public CompletingRunnable(Tasks.Completer completer, Runnable runnable) {
        this.completer = completer;
        this.runnable = runnable;
    }

    public final void run() {
        Tasks.Completer completer = this.completer;
        Runnable runnable = this.runnable;
        try {
            runnable.run();
        } finally {
            completer.complete();
        }
    }
}
