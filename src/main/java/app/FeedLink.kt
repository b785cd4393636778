/*
 * Holds a piece of text, its start offset and an optional action.
 */
package app

import com.prirero.android.models.AppScriptInfo

data class FeedLink(
    val text: String,
    val start: Int,
    val action: AppScriptInfo?
)
