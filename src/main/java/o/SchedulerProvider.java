/*
 * Holds the process-wide single, io, computation and trampoline schedulers, which the static
 * initializer creates once and plain getters return. Each of the first three is built by
 * SchedulerFactory.fromCallable from a Callable that returns a holder class's INSTANCE. from wraps
 * any Executor in a new ExecutorScheduler.
 */
package o;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerProvider {
    private static  Scheduler singleScheduler;
    static final class NewThreadCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when this class is first initialized, which
     * happens the first time call runs, and class initialization is thread-safe.
     */
    static final class NewThreadHolder {
        static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    private static  Scheduler ioScheduler;
    static final class IoCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    static final class IoHolder {
        static final Scheduler INSTANCE = new IoScheduler();
    }

    private static  Scheduler computationScheduler;
    static final class ComputationCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new ComputationScheduler();
    }

    private static  Scheduler trampolineScheduler;
    /**
     * Supplies the value stored in singleScheduler, not trampolineScheduler, even though it is
     * declared next to that field.
     */
    static final class SingleCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    static final class SingleHolder {
        static final Scheduler INSTANCE = new SingleScheduler();
    }

    public static Scheduler io() {
        return ioScheduler;
    }

    public static Scheduler computation() {
        return computationScheduler;
    }

    public static Scheduler trampoline() {
        return trampolineScheduler;
    }

    public static Scheduler single() {
        return singleScheduler;
    }

    static {
        SingleCallable singleCallable = new SingleCallable();
        Objects.requireNonNull(singleCallable, "Scheduler Callable can't be null");
        singleScheduler = SchedulerFactory.fromCallable(singleCallable);

        IoCallable ioCallable = new IoCallable();
        Objects.requireNonNull(ioCallable, "Scheduler Callable can't be null");
        ioScheduler = SchedulerFactory.fromCallable(ioCallable);

        ComputationCallable computationCallable = new ComputationCallable();
        Objects.requireNonNull(computationCallable, "Scheduler Callable can't be null");
        computationScheduler = SchedulerFactory.fromCallable(computationCallable);

        // The trampoline scheduler comes from SchedulerSource rather than from a callable.
        trampolineScheduler = SchedulerSource.create();

        NewThreadCallable newThreadCallable = new NewThreadCallable();
        Objects.requireNonNull(newThreadCallable, "Scheduler Callable can't be null");
        SchedulerFactory.fromCallable(newThreadCallable);

    }

    /**
     * Each call makes a new scheduler around the executor; nothing is cached.
     */
    public static Scheduler from(java.util.concurrent.Executor exec) {
        return new ExecutorScheduler(exec);
    }
}
