package o;

/**
 * Lets a caller drive a component through start, stop and clear.
 */
public interface LifecycleControl {
    void start();

    void stop();

    void clear();
}
