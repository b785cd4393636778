/*
 * Maps a block type to the contrast-mode colors its view should use, keyed by the property name
 * "background".
 */
package common

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

object BlockContrastColors {
    /**
     * Predefined contrast mode colors for specific block types
     */
    fun contrastColorsFor(blockType: BlockType): Map<String, ContrastModeColor> {
        // Five block types get a background, with TEXT, LIST_HEADER and SELECT sharing
        // Background3; any other type gets an empty map, so callers must handle a missing key.
        return when (blockType) {
            BlockType.FEED_INLINE -> mapOf("background" to ContrastModeColor.Background1)
            BlockType.TEXT -> mapOf("background" to ContrastModeColor.Background3)
            BlockType.EDIT_TEXT -> mapOf("background" to ContrastModeColor.Background4)
            BlockType.LIST_HEADER -> mapOf("background" to ContrastModeColor.Background3)
            BlockType.SELECT -> mapOf("background" to ContrastModeColor.Background3)
            else -> emptyMap()
        }
    }
}
