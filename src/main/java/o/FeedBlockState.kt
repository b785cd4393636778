/*
 * Holds a feed block's display state as a data class, with a helper that copies in the
 * compose-post action found in a block's configuration.
 */
package o

import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.feed.ConfigBlockInfo

data class FeedBlockState(
        val items: List<FeedItem>? = null,
        var title: String? = null,
        val isEnabled: Boolean = false,
        val isVisible: Boolean = false,
        var isExpanded: Boolean = false,
        val subtitle: String? = null,
        val linkUrl: String? = null,
        val footer: String? = null,
        val isSelected: Boolean,
        val headers: List<FeedHeader> = emptyList(),
        val tags: List<String> = emptyList(),
        val action: NavigationBarAction? = null,
        val emptyState: EmptyState? = null
) {
    /**
     * Returns a copy holding the block's compose-post action, or this state if the block has none.
     */
    fun withComposePostAction(blockInfo: BlockInfo<*, *>?): FeedBlockState {
        // A block that isn't a ConfigBlockInfo, a null at any step, or no action with exactly this
        // path leaves action null; the first match wins if several share the path.
        val action = blockInfo
                ?.let { runCatching { it as? ConfigBlockInfo }.getOrNull() }
                ?.embeddedBlockData
                ?.actions
                ?.firstOrNull { action -> action.path == "actions/compose-post" }
        // copy keeps every other field, including the current title and isExpanded values, so only
        // action changes.
        return action?.let { action -> copy(action = action) } ?: this
    }
}
