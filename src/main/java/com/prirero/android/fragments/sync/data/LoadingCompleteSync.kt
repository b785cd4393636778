/*
 * Sync event signalling that loading has completed; it carries the home NavDoc, and its type
 * reports EVENT_LOADING_COMPLETE.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

data class LoadingCompleteSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.EVENT_LOADING_COMPLETE
}
