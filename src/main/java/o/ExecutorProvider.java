/*
 * Hands out two shared Executor singletons: one passes each Runnable to TaskDispatcher.dispatch,
 * and the other runs it on the calling thread before execute returns.
 */
package o;

import java.util.concurrent.Executor;

public final class ExecutorProvider {

    private static final Executor IO_EXECUTOR = new Executor() {
        @Override public void execute(Runnable runnable) {
            TaskDispatcher.dispatch(runnable);
        }
    };

    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    public static Executor ioExecutor() {
        return IO_EXECUTOR;
    }

    public static Executor directExecutor() {
        return DIRECT_EXECUTOR;
    }
}
