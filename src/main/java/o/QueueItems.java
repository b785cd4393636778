/*
 * Declares a named, indexed sequence of items, with lookup by index and by item.
 */
package o;

interface QueueItems<T> {
    int indexOf(T t);

    T get(int i);

    int size();

    String getName();
}
