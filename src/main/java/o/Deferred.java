/*
 * Append-only list that stores values in four-slot blocks, each with a fifth slot linking to the
 * next block, so adding never copies earlier values. add fills the tail block and links a new one
 * when it is full; forEachWhile and any walk the chain from head.
 */
package o;

import io.reactivex.internal.util.NotificationLite;

public final class Deferred<T> {
    /**
     * Next free slot in tail, from 0 to blockSize; a value of blockSize means the tail is full.
     */
    private int index = 0;
    public final int blockSize = 4;
    public final Object[] head = new Object[(this.blockSize + 1)];
    private Object[] tail = this.head;

    // Each block holds blockSize values; its last slot links to the next block.
    public final void add(T value) {
        int i = this.blockSize;
        int index = this.index;
        // After six adds, head holds the first four values and links to a second block holding
        // two, with index 2.
        if (index == i) {
            Object[] next = new Object[(i + 1)];
            this.tail[i] = next;
            this.tail = next;
            index = 0;
        }
        this.tail[index] = value;
        this.index = index + 1;
    }

    public final void forEachWhile(Predicate<? super T> predictor) {
        Object[] array = this.head;
        int size = this.blockSize;
        while (array != null) {
            // A null slot ends the scan of its block; the last block's unused slots and its link
            // are null, so the walk stops there.
            for (int index = 0; index < size; index++) {
                T t = (T) array[index];
                if (t == null) {
                    break;
                } else if (predictor.test(t)) {
                    return;
                }
            }
            array = (Object[]) array[size];
        }
    }

    public final <U> boolean any(Condition<? super U> predicate) {
        Object[] a = this.head;
        int size = this.blockSize;
        while (a != null) {
            for (int index = 0; index < size; index++) {
                Object o = a[index];
                if (o == null) {
                    break;
                } else if (NotificationLite.findIgnoreUnknownProperties(o, predicate)) {
                    return true;
                }
            }
            a = (Object[]) a[size];
        }
        return false;
    }

    public interface Predicate<T> extends ValueCheck<T> {
        @Override
        boolean test(T t);
    }
}
