/*
 * Fills a list scope with one entry per row. The rows come from a state derived from the video
 * state's data, and each entry is drawn by ItemRowContent with no content type.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import o.CaptureState
import o.DerivedStates
import o.ListScope
import o.StateValue
import o.TrackedBlock
import o.VideoState

/**
 * Renders the rows list.
 */
internal class OfflineRowsContent(
    private val video: VideoState,
    private val capture: CaptureState,
) : (ListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(types: ListScope) {
        // The same derived state is handed to ItemRowContent, which reads it again through rowsOf
        // to find the last index.
        val data = DerivedStates.derive(RowsDataFunction(video))
        val rows = data.read() as List<Row>
        val size = rows.size
        val contentType = RowContentTypeFunction(rows)
        val content = ItemRowContent(rows, data, capture)
        val block = TrackedBlock(-1091073711, true)
        block.update(content)
        types.items(size, null, contentType, block)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun rowsOf(state: StateValue<*>): List<Row> = state.read() as List<Row>
    }
}
