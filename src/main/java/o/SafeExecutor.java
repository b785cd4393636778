/*
 * Executor that wraps each task in SafeRunnable before handing it to the delegate, so an exception
 * thrown by the task ends inside the wrapper instead of reaching the delegate's thread.
 */
package o;

import java.util.concurrent.Executor;

final class SafeExecutor implements Executor {
    private final Executor delegate;

    static final class SafeRunnable implements Runnable {
        private final Runnable runnable;

        SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override // java.lang.Runnable
        public final void run() {
            try {
                this.runnable.run();
            } catch (Exception e) {
                // Exceptions thrown by the task are swallowed
            }
        }
    }

    SafeExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.delegate.execute(new SafeRunnable(runnable));
    }
}
