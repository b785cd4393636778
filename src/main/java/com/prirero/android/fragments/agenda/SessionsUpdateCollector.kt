/*
 * Collector adapter that takes the SESSIONS_UPDATE entry from each content-update map and forwards
 * its string downstream.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.contentupdates.ContentUUIDs
import kotlinx.coroutines.flow.FlowCollector

private class SessionsUpdateCollector(
        private val downstream: FlowCollector<String>
) : FlowCollector<ContentUUIDs> {

    override suspend fun emit(value: ContentUUIDs) {
        // Updates without that key emit nothing.
        value.updates["SESSIONS_UPDATE"]?.let {
            downstream.emit(it)
        }
    }
}
