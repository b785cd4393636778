package o

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects into the label the key of the first visible item that is one of the given keys,
 * or keeps the current label when no item can be picked.
 */
suspend fun LabelCollectionJob(
    present: ScrollLabelState,
    mAdapter: ValueHolder<String?>,
    semVerPrecisions: List<String>
) {
    observeAsFlow {
        // While paused or while the repository feature is on, the current label is emitted again,
        // so it stays as it is.
        if (!present.pauseState.isPaused() && !isRepositoryFeatureEnabled()) {
            val visibleItems = present.listState.layoutInfo().visibleItems()
            val options = present.listState.layoutInfo()
            // The list is copied so that edge items can be dropped without changing the layout
            // info.
            val mutablePrecisions = visibleItems.toMutableList()
            if (mutablePrecisions.isNotEmpty()) {
                val last = mutablePrecisions.last()
                // Drop the last item when 85% of its end is past the viewport bounds
                if ((last.offset() + last.size()) * 0.85 > options.viewportEnd() + options.viewportStart()) {
                    mutablePrecisions.removeLast()
                }
                // Drop the first item when 85% of its offset is before the viewport start
                mutablePrecisions.firstOrNull()?.let {
                    if (it.offset() * 0.85 < options.viewportStart())
                        mutablePrecisions.removeFirst()
                }
                // If visible items remain but none has a listed key, null is emitted instead of
                // the current label.
                return@observeAsFlow mutablePrecisions.firstOrNull { precision ->
                    semVerPrecisions.contains(precision.key())
                }?.key() as? String
            }
        }
        mAdapter.value
    }.distinctUntilChanged().collect {
        mAdapter.value = it
    }
}
