/*
 * Loads the previous page of a top-level feed block by running its loadPrevious app script and
 * inserting the returned inline blocks ahead of the existing ones. The script's params get the
 * previous page number when the content has one and are written back before the flow runs. Only
 * the first emitted list is used, and errors are routed to the catch helper.
 */
package com.prirero.android.modules.feed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.InlineBlockInfo
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import common.appScriptsExecutor
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

class TopLevelFeedBlockCreatorAddLoadPreviousButtonSuspend<C, H>(private val creator: TopLevelFeedBlockCreator<C, H>){

    suspend fun run() {

        // Both casts throw if the block is not an AdjustableSizeBlockInfo or loadPrevious is not
        // an AppScriptInfo.
        val loadPreviousAppScript = (creator.blockInfo as AdjustableSizeBlockInfo)
            .embeddedBlockData.actions.loadPrevious as AppScriptInfo

        val params = loadPreviousAppScript.cloneParams()

        (creator.blockContent as TopLevelFeedContent?)?.previousPage?.let { params["page"] = it }

        loadPreviousAppScript.params = params

        // On failure the error is logged and loading stops; the list below is not updated
        val loadedInlineBlocks = appScriptsExecutor().executeAppScriptFlow<List<InlineBlockInfo>>(loadPreviousAppScript)
            .catch { TopLevelFeedBlockCreatorAddLoadPreviousButtonCatch(creator)(this, it) }
            .firstOrNull() ?: return

        // Reached only when a list was emitted, since the catch path ends the flow empty.
        creator.isLoading = false

        (creator.blockContent as TopLevelFeedContent?)?.inlineBlocks?.addAll(0, loadedInlineBlocks)
    }
}
