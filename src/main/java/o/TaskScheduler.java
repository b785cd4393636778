package o;

/**
 * Runs a Runnable now or after a delay; postDelayed takes the delay first.
 */
public interface TaskScheduler {
    void post(Runnable runnable);

    void postDelayed(long delay, Runnable runnable);
}
