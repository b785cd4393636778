/*
 * Static factories that check a data source, a parallelism level and a prefetch size, then wrap
 * the source in a ParallelFromSource. Shorter overloads fill in the missing values from the
 * processor count and StreamDefaults.bufferSize().
 */
package o;

public abstract class ParallelSource<T> {
    
    public static <T> ParallelSource<T> create(DataSource<? extends T> source) {
        // Defaults to the processor count the runtime reports, e.g. 8 on an eight-core device.
        int parallelism = Runtime.getRuntime().availableProcessors();
        int prefetch = StreamDefaults.bufferSize();
        ArgumentChecks.requireNonNull(source, "source");
        ArgumentChecks.requirePositive(parallelism, "parallelism");
        ArgumentChecks.requirePositive(prefetch, "prefetch");
        return new ParallelFromSource<T>(source, parallelism, prefetch);
    }

    public static <T> ParallelSource<T> create(DataSource<? extends T> source, int parallelism) {
        int prefetch = StreamDefaults.bufferSize();
        ArgumentChecks.requireNonNull(source, "source");
        ArgumentChecks.requirePositive(parallelism, "parallelism");
        ArgumentChecks.requirePositive(prefetch, "prefetch");
        return new ParallelFromSource<T>(source, parallelism, prefetch);
    }

    /**
     * Non-positive parallelism or prefetch fails the checks before any object is built.
     */
    public static <T> ParallelSource<T> create(DataSource<? extends T> source, int parallelism, int prefetch) {
        ArgumentChecks.requireNonNull(source, "source");
        ArgumentChecks.requirePositive(parallelism, "parallelism");
        ArgumentChecks.requirePositive(prefetch, "prefetch");
        return new ParallelFromSource<T>(source, parallelism, prefetch);
    }
    
}
