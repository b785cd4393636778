package o;

@com.google.errorprone.annotations.DoNotMock("Use TestingExecutors.sameThreadScheduledExecutor, or wrap a real Executor from java.util.concurrent.Executors with MoreExecutors.listeningDecorator")
public interface ListeningExecutorService extends java.util.concurrent.ExecutorService {
    <T> AsyncFuture<T> callableFuture(java.util.concurrent.Callable<T> callable);

    /**
     * These submit defaults hand the task to runnableFuture, runnableWithResultFuture or
     * callableFuture and return the future that it produces for the task.
     */
    @Override
    default java.util.concurrent.Future submit(Runnable runnable) {
        return runnableFuture(runnable);
    }

    @Override
    default java.util.concurrent.Future submit(Runnable runnable, Object obj) {
        return runnableWithResultFuture(runnable, obj);
    }

    @Override
    default java.util.concurrent.Future submit(java.util.concurrent.Callable callable) {
        return callableFuture(callable);
    }

    AsyncFuture<?> runnableFuture(Runnable runnable);

    <T> AsyncFuture<T> runnableWithResultFuture(Runnable runnable, T result);
}
