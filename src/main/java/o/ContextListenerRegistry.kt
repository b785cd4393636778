/*
 * Holds a volatile context set after construction, alongside a listener set that can be shared
 * across threads.
 */
package o

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextListenerRegistry {
    /**
     * Initialised after creation.
     */
    @Volatile
    lateinit var context: Context

    /**
     * Copy-on-write, so iterators walk a snapshot and listeners can be added or removed
     * mid-iteration.
     */
    @JvmField
    val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet<ContextListener>()
}
