/*
 * Notified of runs of inserted, removed or changed items by start and count.
 */
package o;

public interface ItemRangeObserver {
    void onRangeInserted(int start, int count);

    void onRangeRemoved(int start, int count);

    void onRangeChanged(int start, int count);
}
