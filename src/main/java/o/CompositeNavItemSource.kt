/*
 * Holds an ordered sequence of child nav sources under one key and matches an id if the key or any
 * child matches it. Removal and update build a new item list and return a copy through withItems,
 * so callers must keep the returned value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo

/**
 * A [NavItemSource] that contains multiple [NavItemSource] as items.
 */
data class CompositeNavItemSource(
    val items: Sequence<NavItemSource>,
    override val key: String,
    override var script: AppScriptInfo?,
    override var enabled: Boolean,
    val label: String?
) : NavItemSource(key, script) {

    override fun identifier() = key

    override fun matches(id: String) = super.matches(id) || items.any { it.matches(id) }

    override fun replaceById(id: String): NavItemSource? {

        // An id equal to the composite's own key removes the whole composite, signalled by
        // returning null.
        return if (key == id) null
        else {
            val index = items.indexOfFirst { it.matches(id) }
            if (index >= 0) withItems(
                items.toMutableList<NavItemSource?>().apply {
                    // A child that returns null is dropped by filterNotNull, so only that child's
                    // subtree is pruned; only the first matching child is handled.
                    this[index] = items.elementAt(index).replaceById(id)
                }.filterNotNull().asSequence()
            )
            else super.replaceById(id)
        }
    }

    override fun update(value: Any, id: String): NavItemSource {
        // A map with a label goes to the first matching child; if no child matches, an unchanged
        // copy is returned.
        if (value is Map<*, *> && value["label"] != null) {
            val newItems = items.toMutableList()
            newItems.firstOrNull { it.matches(id) }?.let { source ->
                newItems[newItems.indexOf(source)] = source.update(value, id)
            }
            return withItems(newItems.asSequence())
        } else if (value is InlineBlockInfo) {
            // Every ScriptLeaf child is replaced by one leaf built from the block, or by none when
            // the factory returns null.
            val blocks = items.toMutableList().apply {
                removeAll { it is ScriptLeaf }
                NavItemSourceFactory.fromInlineBlock(value, enabled, value.authorId)?.let {
                    add(it)
                }
            }
            return withItems(blocks.asSequence())
        } else {
            // Any other value is read as a list of inline blocks; if conversion throws, the list
            // is empty, so script leaves and nested composites are removed and nothing is added.
            val inlineBlocks: List<InlineBlockInfo> = runCatching {
                ObjectMapperHolder.mapper.convertValue(value, object : TypeReference<List<InlineBlockInfo>>() {})
            }.getOrNull() ?: emptyList()

            val composite = items.toMutableList().apply {
                removeAll { it is ScriptLeaf }
                removeAll { it is CompositeNavItemSource }
                addAll(inlineBlocks.mapNotNull { NavItemSourceFactory.fromInlineBlock(it, enabled, it.authorId) })
            }
            return withItems(composite.asSequence())
        }
    }

    private fun withItems(sequence: Sequence<NavItemSource>) = copy(items = sequence)
}
