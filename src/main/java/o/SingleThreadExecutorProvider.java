/*
 * InstanceProvider whose get builds a new single-thread executor, wrapped in ExecutorWrapper, on
 * every call, so separate callers never share a thread.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider implements InstanceProvider<Executor> {
    @Override
    public final Object get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }

    /**
     * Holder creates the shared provider when it is first accessed.
     */
    static final class Holder {
        static final SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();
    }
}
