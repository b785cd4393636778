/*
 * Holds an integer-keyed SparseArray of SlotEntry values, starting out empty.
 */
package o;

import android.util.SparseArray;

final class LoopingSlots {
    final SparseArray<SlotEntry> loopings;

    LoopingSlots() {
        this.loopings = new SparseArray<>();
    }
}
