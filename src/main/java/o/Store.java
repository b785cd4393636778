/*
 * Generic value container contract; notifyChanged does nothing unless an implementation overrides
 * it.
 */
package o;

public interface Store<N> {
    void add(N value);

    default void notifyChanged() {
    }

    void clear();

    void remove(int startTime, int count);

    void trim();

    void remove(int startTime, int endTime, int count);

    N current();

    void set(int key, N val);

    void insert(int index, N val);
}
