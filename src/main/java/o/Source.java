package o;

/**
 * Source of values that are delivered to a subscribed observer.
 */
public interface Source<T> {

    /**
     * Subscribe the provided Observer for this flow.
     *
     * @param observer Observer to be subscribed.
     * @throws Exception If subscribing fails.
     */
    void subscribe(Observer<T> observer) throws Exception;
}
