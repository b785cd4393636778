package com.prirero.android.fragments.sync.data

/**
 * One step of an event sync, observed by SyncFragment. Each event is handled once: the first
 * getContentIfNotHandled returns it, later calls return null.
 */
abstract class SyncEvent {
    abstract val type: SyncEventType

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): SyncEvent? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return this
    }
}
