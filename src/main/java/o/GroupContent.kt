package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer

/**
 * Keeps a pinnable item for [key] in [pinnedItemList], updates its index and parent
 * container, and provides it to [content].
 */
@Composable
fun GroupContent(
    key: Any?,
    index: Int,
    pinnedItemList: PinnedItemList,
    content: @Composable () -> Unit,
) {
    // A new item is made whenever key or list changes, which disposes the old one.
    val item = remember(key, pinnedItemList) { PinnableItem(key, pinnedItemList) }
    item.index = index
    item.parentPinnableContainer = LocalPinnableContainer.current
    DisposableEffect(item) {
        onDispose {
            // Release every pin that is still held.
            repeat(item.pinCount) {
                item.release()
            }
        }
    }
    // Descendants pin through this item, which tracks the parent container.
    CompositionLocalProvider(LocalPinnableContainer provides item, content = content)
}
