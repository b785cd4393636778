/*
 * Flow step that, for each emitted value, calls decrementIdling on the executor's
 * espressoIdlingResource; the value is ignored.
 */
package com.prirero.android.modules.feed

import com.prirero.android.appscripts.AppScriptsExecutor
import common.decrementIdling

class TopLevelFeedBlockCreatorAddLoadPreviousButtonOnEach(private val executor: AppScriptsExecutor) {

    suspend operator fun invoke(list: Any?) {
        executor.espressoIdlingResource.decrementIdling()
    }
}
