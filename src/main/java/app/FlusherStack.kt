/*
 * Keeps an ordered stack of Flusher entries and a set of pending ones, each published read-only as
 * a StateFlow. Push and pop replace the whole stack list under one fair lock, while markComplete
 * removes an entry from the pending set without taking it; subclasses supply createFlusher.
 */
package app

import android.os.Bundle
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class FlusherStack {
    @JvmField
    internal var active: Boolean = false

    /**
     * Fair lock, so waiting callers get it in arrival order.
     */
    private val lock = ReentrantLock(true)

    internal val stackFlow: MutableStateFlow<List<Flusher>> =
        MutableStateFlow(emptyList())

    private val pendingFlow: MutableStateFlow<Set<Flusher>> =
        MutableStateFlow(emptySet())

    val stack: StateFlow<List<Flusher>> = stackFlow.asStateFlow()

    internal val pendingFlushers: StateFlow<Set<Flusher>> = pendingFlow.asStateFlow()

    open fun push(flusher: Flusher) {
        lock.withLock {
            // Assigns a new list so the StateFlow sees a value unequal to the old one.
            stackFlow.value = stackFlow.value + flusher
        }
    }

    // Keeps only the entries below the given one; it and everything after it are dropped.
    open fun pop(flusher: Flusher, scrollAndFocus: Boolean) {
        lock.withLock {
            // If the entry is not on the stack, the whole list is kept; with duplicates, the first
            // match decides the cut.
            stackFlow.value =
                stackFlow.value.takeWhile { it != flusher }
        }
    }

    open fun markComplete(flusher: Flusher) {
        pendingFlow.value = pendingFlow.value - flusher
    }

    abstract fun createFlusher(destination: Destination, bundle: Bundle): Flusher
}
