/*
 * Iterates a range of ints one value per call, clearing hasMore as it hands out the final value; a
 * negative size yields nothing.
 */
package o;

// Yields 0 up to and including size.
public final class CountingIntIterator extends Iterators.IntIteratorBase {
    private final int size;
    private int next;
    private boolean hasMore;

    public CountingIntIterator(int unused, int size) {
        this.size = size;
        this.next = 0;
        this.hasMore = size >= 0;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int current = this.next;
        int size = this.size;
        // For size 2 the calls return 0, then 1, then 2, and the third call clears hasMore; size 0
        // returns only 0.
        if (current >= size) {
            this.hasMore = false;
            return size;
        }
        this.next = current + 1;
        return current;
    }
}
