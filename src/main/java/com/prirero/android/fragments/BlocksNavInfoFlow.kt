package com.prirero.android.fragments

import blocknav.BlockNavSource
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Loads the stored response for [blockId], decodes it and emits the first value, or null when there is none.
 */
suspend fun FlowCollector<BlockInfo<*, *>?>.emitBlockNavInfo(source: BlockNavSource, blockId: String) {
    // An event that was never set falls back to an empty id
    val pid = try {
        source.event.getAppEIDPID()
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    // The subclass keeps the generic list type that erasure would otherwise drop.
    val type = BlockInfoListType()

    // Only the first value is collected before the upstream is cancelled, and null is emitted if
    // none arrives; the upstream work runs on the source dispatcher.
    return emit(
        source
            .database
            .dao()
            .getResponseFlow(blockId, 0, pid)
            .distinctUntilChanged()
            .decode()
            .map { it.toBlockInfo(type) }
            .flowOn(source.dispatcher)
            .firstOrNull()
    )
}
