package o;

@com.google.errorprone.annotations.DoNotMock("Use TestingExecutors.sameThreadScheduledExecutor, or wrap a real Executor from java.util.concurrent.Executors with MoreExecutors.listeningDecorator")
public interface ListeningExecutorService extends java.util.concurrent.ExecutorService {
    <T> AsyncFuture<T> callableFuture();

    /**
     * These submit defaults ignore the task passed in and return whatever runnableFuture,
     * runnableWithResultFuture or callableFuture produce.
     */
    @Override
    default java.util.concurrent.Future submit(Runnable runnable) {
        return runnableFuture();
    }

    @Override
    default java.util.concurrent.Future submit(Runnable runnable, Object obj) {
        return runnableWithResultFuture();
    }

    @Override
    default java.util.concurrent.Future submit(java.util.concurrent.Callable callable) {
        return callableFuture();
    }

    AsyncFuture<?> runnableFuture();

    <T> AsyncFuture<T> runnableWithResultFuture();
}
