package o

class KeyedComposableCache(
    val slotSource: SlotSource,
    val provider: () -> ItemProvider,
) {
    /**
     * The cache holding the currently cached entries.
     * Map<KEY, Entry(POSITION, KEY)>
     */

    private val entries = mutableMapOf<Any, Entry>()

    /**
     * Class containing the information about a particular entry in the cache.
     */

    inner class Entry(
        index: Int,
        // The key of this item
        val key: Any,
        // The content type of this item when the entry was created.
        val value: Any?,
    ) {
        /**
         * The restorable group implementing the slot.
         */

        var content: ((Composer, Int) -> Unit)? = null

        /**
         * The current index this entry is in the list of active slots.
         */

        val index: MutableCell<Int> = CellStates.create(index, StructuralPolicy as UpdatePolicy<Int>)
    }

    /**
     * Get the content type for the key.
     *
     * @param targetKey The key of the item to retrieve the content type for.
     * @return The found content type, `null` if not found.
     */

    fun get(targetKey: Any?): Any? {
        // A cached entry answers with the content type it was created with, even if the provider
        // has changed since.
        val entry = entries[targetKey]
        if (entry != null) {
            return entry.value
        }
        // On a miss the provider is asked directly; a key absent from its key-to-index map gives
        // null.
        val provider = provider()
        val itemIndex = provider.getKeyToIndexMap()[targetKey]
        return itemIndex?.let { provider.getContentType(it) }
    }

    /**
     * Returns the cached content for [targetKey], creating a new entry when its index or content type changed.
     */
    fun contentFor(
        index: Int,
        targetKey: Any,
    ): (Composer, Int) -> Unit {
        val contentType = provider().getContentType(index)
        val existing = entries[targetKey]
        // An entry is reused only when both the index and the content type still match; otherwise
        // a new entry replaces it and gets a fresh content function.
        val entry =
            if (existing != null &&
                existing.index.value == index &&
                existing.value == contentType
            ) {
                existing
            } else {
                Entry(index, targetKey, contentType).also {
                    entries[targetKey] = it
                }
            }
        // Content is built once per entry and kept until the entry is disposed.
        return entry.content ?: createContent(entry).also { entry.content = it }
    }

    /**
     * Creates the content function for [entry]: it renders the item through [slotSource] while the item
     * still has the entry's key at its current index.
     */

    private fun createContent(entry: Entry): (Composer, Int) -> Unit {
        val block: (Composer, Int) -> Unit = { composer, changed ->
            if ((changed and 11) == 2 && composer.isSkipping()) {
                composer.skipGroup()
            } else {
                val itemProvider = provider()
                val result = itemProvider.getKeyToIndexMap()[entry.key]
                // If the key moved, the entry's index cell is updated; if the key is gone, the
                // last known index is used.
                val currentIndex =
                    if (result != null) {
                        entry.index.value = result
                        result
                    } else {
                        entry.index.value
                    }
                composer.startGroup(-715770513)
                // Nothing is rendered unless the index is in range and the item there still has
                // this entry's key, so a stale entry leaves an empty group.
                if (currentIndex < itemProvider.getItemCount()) {
                    val current = itemProvider.getKey(currentIndex)

                    if (current == entry.key) {
                        slotSource.findSlot(
                            current,
                            ComposerLambdas.create(composer, -1238863364) { itemComposer: Composer, itemChanged: Int ->
                                if ((itemChanged and 11) == 2 && itemComposer.isSkipping()) {
                                    itemComposer.skipGroup()
                                } else {
                                    itemProvider.Content(currentIndex, itemComposer, 0)
                                }
                            } as (Composer, Int) -> Unit,
                            composer,
                            568,
                        )
                    }
                }
                composer.endGroup()

                // Keyed on the item key, so leaving composition clears the content and the next
                // contentFor call builds it again.
                Effects.disposable(
                    entry.key,
                    {
                        object : DisposeHandle {
                            override fun dispose() {
                                // Clear the content at the time the entry is disposed.
                                entry.content = null
                            }
                        }
                    },
                    composer,
                )
            }
        }
        val lambda = TrackedLambda(1403994769, true)
        lambda.update(block)
        return lambda as (Composer, Int) -> Unit
    }
}
