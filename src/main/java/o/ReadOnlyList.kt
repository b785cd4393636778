package o

/**
 * A read-only list of [Indexed] items; calls that would modify it throw.
 */
class ReadOnlyList private constructor(
    internal val items: List<ReadOnlyList.Indexed>
) : List<ReadOnlyList.Indexed> by items {

    /**
     * List calls delegate to items; this constructor wraps a new IndexedItemList.
     */
    constructor() : this(IndexedItemList())

    /**
     * An item of the list with an index and a value.
     */
    interface Indexed {
        /**
         * Returns the index of this item.
         */
        fun index(): Int

        /**
         * Returns the value of this item.
         */
        fun value(): Any?
    }
}
