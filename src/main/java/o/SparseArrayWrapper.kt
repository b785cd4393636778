package o

import android.util.SparseArray

/**
 * Holds a [SparseArray]; the default initial capacity is 10.
 */
class SparseArrayWrapper<E> private constructor(val sparseArray: SparseArray<E>) {
    /**
     * Capacity is only an initial size hint; SparseArray grows past it.
     */
    constructor(capacity: Int = 10) : this(SparseArray(capacity))
}
