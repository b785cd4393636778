package app;

import android.os.Handler;

import java.util.concurrent.RejectedExecutionException;

/**
 * An {@link java.util.concurrent.Executor} that runs all work through a {@link android.os.Handler}.
 */
public final class HandlerExecutor {
    /**
     * Creates an Executor that runs work through the given
     * {@link android.os.Handler}
     */
    public static java.util.concurrent.Executor create(final Handler handler) {
        return new HandlerExecutorImpl(handler);
    }

    /**
     * Each task runs on the handler's thread, in posting order.
     */
    static class HandlerExecutorImpl implements java.util.concurrent.Executor {
        private final Handler handler;

        HandlerExecutorImpl(final Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(final Runnable runnable) {
            // post() returns false when the handler's looper is quitting. That is reported as a
            // rejection, as the Executor contract expects.
            if (!this.handler.post(runnable)) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
