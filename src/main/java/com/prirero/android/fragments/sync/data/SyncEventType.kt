/*
 * The kinds of sync step that a SyncEvent reports through its type.
 */
package com.prirero.android.fragments.sync.data

enum class SyncEventType {
    START_ACTIVATION,
    EVENT_LOADING,
    EVENT_LOADING_COMPLETE,
    ERROR,
    OFFLINE
}
