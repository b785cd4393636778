/*
 * Turns each emitted list of block records into presenter state. Records become entries,
 * placeholders are dropped, and the result either extends or replaces the current blocks, after
 * which the first CONFIG record is applied through withConfig. If no blocks remain, or the last
 * block is named "no-comments", that block is removed and an empty state is chosen from the nav
 * doc and the owner. Finally the presenter's state is updated and nextPage is taken from the last
 * non-CONFIG record.
 */
package o

import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListCollector(
    private val presenter: BlocksListPresenter,
    private val append: Boolean,
) : FlowCollector<List<BlockInfo<*, *>>> {

    override suspend fun emit(value: List<BlockInfo<*, *>>) {
        presenter.loading.set(true)
        val blockEntries: List<BlockEntry> = value.map { blockInfo: BlockInfo<*, *> ->
            // The entry is created through an indirect factory call taking its arguments as an array.
            BlockEntryFactory.create(
                arrayOf<Any?>(
                    blockInfo,
                    presenter.settings().isEnabled(),
                    BlocksListPresenter.entryOptions(presenter),
                ),
                -1319028642,
                1319028642,
                System.currentTimeMillis().toInt(),
            ) as BlockEntry
        }
        val entries = blockEntries.filter { it !is PlaceholderEntry }

        // Append mode puts a later page after the existing blocks, so 3 existing plus 2 new gives
        // 5. Otherwise the new entries replace the existing blocks.
        val blocksList: BlocksList = if (append) {
            val existing = presenter.currentState()
            val combined = ArrayList<BlockEntry>(existing.blocks?.size ?: 0).apply {
                existing.blocks?.let(::addAll)
                addAll(entries)
            }
            existing.copy(
                blocks = combined,
                error = null,
                isLoading = false,
                isRefreshing = false,
                emptyState = null,
            )
        } else {
            presenter.currentState().copy(
                blocks = entries,
                error = null,
                isLoading = false,
                isRefreshing = false,
                emptyState = null,
            )
        }

        // This is null when no CONFIG record is present.
        val configInfo = value.find { blockInfo -> blockInfo.blockType == BlockType.CONFIG }
        val blockEntry = blocksList.withConfig(configInfo)
        val blocks = blockEntry.blocks
        // An empty state is set when there are no blocks or the last one is the "no-comments" block.
        val withMetadata =
            if (blocks.isNullOrEmpty() ||
                blocks.lastOrNull()
                    ?.name() == "no-comments"
            ) {
                // For example, [a, no-comments] becomes [a], and a null list stays null.
                val remaining = blocks?.filter { entry ->
                    entry.name() != "no-comments"
                }
                val navDoc = presenter.navDoc
                // This throws if navDoc is null or is not a BlocksListNavDoc.
                val dataSource = (navDoc!! as BlocksListNavDoc).dataSource
                // An author_id parameter takes precedence over the owner check.
                val emptyState =
                    if (dataSource.params["author_id"] != null) {
                        EmptyState.Authored
                    } else if (blockEntry.owner != null) {
                        EmptyState.PostingEnabled
                    } else {
                        EmptyState.PostingDisabled
                    }
                blockEntry.copy(
                    blocks = remaining,
                    error = null,
                    isLoading = false,
                    isRefreshing = false,
                    emptyState = emptyState,
                )
            } else {
                blockEntry
            }

        presenter.updateState(withMetadata)

        // This runs after updateState. It is null when only CONFIG records arrived, which clears
        // the next page.
        presenter.nextPage = value.findLast { blockInfo ->
            blockInfo.blockType != BlockType.CONFIG
        }?.nextPage
    }
}
