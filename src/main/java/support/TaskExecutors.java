package support;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared executors of AsyncTask: a pool for parallel tasks and one that runs tasks one at a time. */
public final class TaskExecutors {

    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }

    public static Executor getDefaultExecutor() {
        return DEFAULT_EXECUTOR;
    }

    public static Executor getSerialExecutor() {
        return SERIAL_EXECUTOR;
    }
}
