/*
 * Compares AppScriptButton items ascending by their order field using compareValues, so buttons
 * with equal order compare as equal.
 */
package com.prirero.android.modules.feed

import com.prirero.android.models.AppScriptButton
import kotlin.comparisons.compareValues

class TopLevelFeedBlockCreatorInitClickListenerForModeratorButtonComparator : Comparator<AppScriptButton> {
    override fun compare(o1: AppScriptButton, o2: AppScriptButton) = compareValues(o1.order, o2.order)
}
