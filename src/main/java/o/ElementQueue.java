/*
 * Queue contract: offer adds an element, poll takes one and may throw.
 */
package o;

public interface ElementQueue<T> {

    boolean offer(T e);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
