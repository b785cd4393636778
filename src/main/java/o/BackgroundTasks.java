/*
 * Helpers for running work off the calling thread. NamedThreadFactory builds named threads that
 * apply an Android thread priority from inside their own run. CallableRunner runs a Callable and
 * hands its result to a callback on a Handler's thread. getWithTimeout blocks for a bounded time
 * on the result of a Callable submitted to an executor.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class BackgroundTasks {

    static final class NamedThreadFactory implements ThreadFactory {
        private String name;
        private int priority;

        NamedThreadFactory(String str, int i) {
            this.name = str;
            this.priority = i;
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, this.name, this.priority);
        }

        static final class PriorityThread extends Thread {
            private final int threadPriority;

            PriorityThread(Runnable runnable, String str, int i) {
                super(runnable, str);
                this.threadPriority = i;
            }

            @Override
            public final void run() {
                // The priority is set here rather than in the constructor because
                // Process.setThreadPriority affects the calling thread, which is this thread only
                // once run has started.
                android.os.Process.setThreadPriority(this.threadPriority);
                super.run();
            }
        }
    }

    static final class CallableRunner<T> implements Runnable {
        private Callable<T> callable;
        private ResultCallback<T> callback;
        private Handler handler;

        CallableRunner(Handler handler2, Callable<T> callable2, ResultCallback<T> callback2) {
            this.callable = callable2;
            this.callback = callback2;
            this.handler = handler2;
        }

        @Override
        public final void run() {
            // obj stays null when the callable throws, so the callback cannot tell a failure from
            // a genuine null result.
            Object obj = null;
            try {
                obj = this.callable.call();
            } catch (Exception e) {
                // A failed call delivers a null result.
            }
            ResultCallback<T> callback = this.callback;
            Object obj2 = obj;
            // The callback runs on the handler's thread, not on the worker thread that made the
            // call.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onResult(obj2);
                }
            });
        }
    }

    /**
     * Waits up to i milliseconds. An exception thrown by the callable comes back wrapped in a
     * RuntimeException, and a timeout is thrown as an InterruptedException with the message
     * timeout, so callers handle it as they would an interrupt.
     */
    static <T> T getWithTimeout(ExecutorService executorService, Callable<T> callable, int i) throws java.lang.InterruptedException {
        java.util.concurrent.Future submit = executorService.submit(callable);
        try {
            return (T) submit.get((long) i, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (java.lang.InterruptedException e2) {
            throw e2;
        } catch (TimeoutException e3) {
            throw new java.lang.InterruptedException("timeout");
        }
    }
}
