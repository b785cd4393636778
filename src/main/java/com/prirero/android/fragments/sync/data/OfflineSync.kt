/*
 * Sync event for the offline case; it carries the home NavDoc, and its type is fixed to OFFLINE.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

data class OfflineSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.OFFLINE
}
