/*
 * Holds an item list together with a no-argument onRun callback.
 */
package o

class QueuedAction<T> (
    @JvmField val items: ItemList<T>,
    @JvmField val onRun: () -> Unit
)
