/*
 * Handles a failed load-previous flow by passing the throwable to
 * offsetPositionRecordsForRemove.effectTypeIsVoIP and then clearing the creator's loading flag.
 */
package com.prirero.android.modules.feed

import kotlinx.coroutines.flow.FlowCollector
import o.offsetPositionRecordsForRemove

class TopLevelFeedBlockCreatorAddLoadPreviousButtonCatch<C, H>(val creator: TopLevelFeedBlockCreator<C, H>) {

    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        offsetPositionRecordsForRemove.effectTypeIsVoIP(e)
        // Needed because the caller returns early on failure and never reaches its own reset.
        creator.isLoading = false
    }
}
