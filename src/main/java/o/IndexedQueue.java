package o;

/**
 * Gives a queue's head and tail indices, capacity, size and element access by index.
 */
public interface IndexedQueue<T> {
    int getTail();
    int getHead();
    T get(int n);
    int getCapacity();
    int size();
}
